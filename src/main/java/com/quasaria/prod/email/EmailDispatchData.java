/*
 * Holds the e-mail alert settings that EmailManager reads from and writes to the database and
 * hands to the dispatcher. These are the mail server, send interval, persistence flag and
 * lifetime, recipient list and alarm constants. It only stores values; the one rule it applies is
 * that the dispatch interval it reports is at least 1.
 */
package com.quasaria.prod.email;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EmailDispatchData implements Serializable
{
	/**
	 * Default persist lifetime, kept when loading settings fails before this column is read.
	 */
	private int iPersistTTL = 3;
	private String mailServer;
	private int iDispatchInterval = 1;
	private List recipientList = new ArrayList();
	private boolean bPersist;
	private boolean useAlertEmail;
	/**
	 * No setter exists for this field, so every instance reports this fixed sender address.
	 */
	private String mailFrom = "alerts@mailserver.example";
	private Vector alarmConstants;

	public EmailDispatchData()
	{
	}

	public void enableAlertEmail(boolean bEnable)
	{
		useAlertEmail = bEnable;
	}

	public boolean isEnabledAlertEmail()
	{
		return useAlertEmail;
	}

	public void setPersistTTL(int ttl)
	{
		iPersistTTL = ttl;
	}

	public int getPersistTTL()
	{
		return iPersistTTL;
	}

	public void setAlarmConstants(Vector alarmConstants)
	{
		this.alarmConstants = alarmConstants;
	}

	public Vector getAlarmConstants()
	{
		return alarmConstants;
	}

	public String getMailFrom()
	{
		return mailFrom;
	}

	public String getMailServer()
	{
		return mailServer;
	}
	
	public void setMailServer(String mailServerAddress)
	{
		mailServer = mailServerAddress;
	}
	
	public void setDispatchInterval(int delay)
	{
		iDispatchInterval = delay;
	}
	
	/**
	 * Zero or negative stored values read back as 1. For example, setDispatchInterval(0) followed
	 * by this call gives 1, and so does -5, so callers and saved settings never see a non-positive
	 * interval.
	 */
	public int getDispatchInterval()
	{
		if (iDispatchInterval <= 0)
			return 1;

		return iDispatchInterval;
	}
	
	public void setRecipientList(List recipientList)
	{
		this.recipientList = recipientList;
	}
	
	public List getRecipientList()
	{
		return recipientList;	
	}
	
	public void setPersistEnabled(boolean enabled)
	{
		bPersist = enabled;
	}
	
	public boolean isPersistEnabled()
	{
		return bPersist;
	}

}
