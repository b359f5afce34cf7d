/*
 * Clears, on one NCP, each quick access button that a given configuration appears in, and supplies
 * the status text for each stage of that action. getSets asks a VLNCPQuickSetManager for the
 * button numbers holding the configuration name. It turns each number into a clear set through
 * QABActionSupport and deletes the matching stored quick access entry as it goes. getMessageBody
 * takes an action state identifier and names the configuration in the text.
 */
package com.quasaria.alarmserver.ncp.actions.qab;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.support.QABActionSupport;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.ncp.VLNCPQuickSetManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPDeleteConfigurationQABActionClass extends NCPBaseActionClass
{
	/**
	 * Configuration name used both to look up the buttons in getSets and as the label in every
	 * status message.
	 */
	private String configName;
	private RemoteAlarmServerInt alarmServer;
	private Logger logger = Logger.getLogger(NCPDeleteConfigurationQABActionClass.class.getName());
	
	public NCPDeleteConfigurationQABActionClass(NCPManager ncpManager, String ncpIP, String configName, String configUID, boolean isVirtualNCP, RemoteAlarmServerInt alarmServer)
	{
		super(ncpManager, ncpIP, isVirtualNCP);
		this.configName = configName;
		this.alarmServer = alarmServer;
	}

	/**
	 * The stored entry for every button found is removed inside the loop, even for a virtual NCP,
	 * so calling this changes stored data before anything is sent. For a virtual NCP the clear
	 * sets are built but an empty Vector is returned, leaving nothing to send. With buttons 3 and
	 * 7 found on a non-virtual NCP, the result holds two clear sets.
	 */
	public Vector getSets()
	{
		Vector configDeleteSets = new Vector();
		VLNCPQuickSetManager allActions = new VLNCPQuickSetManager(this.alarmServer, ConnectionManager.getInstance());
		ArrayList qaButtons = allActions.getQuickAccessButtonsContainingConfig(ncpIP, configName);
		
		logger.info("NCPDeleteConfigurationQABActionClass - Clearing QAB(" + qaButtons.size() + ")");
		for(int buttonIndex = 0; buttonIndex < qaButtons.size(); buttonIndex++)
		{
			int buttonNumber = ((Integer)qaButtons.get(buttonIndex)).intValue();
			Hashtable set = QABActionSupport.buildSetClearQAB(buttonNumber);
			// A null clear set is skipped, so the returned Vector can be shorter than the button
			// list while that button's stored entry is still removed.
			if(set!= null)
				configDeleteSets.add(set);
			allActions.removeQuickAccessAction(ncpIP, buttonNumber, this.isVirtualNCP); //Delete any entry in the NCP Table that we may have
		}
		if(!this.isVirtualNCP)
			return configDeleteSets;
		else
			return new Vector();
	}
		
	public String getMessageBody(int state)
	{
		String message = null;
		// Each of the three known states gets its own sentence; any other value falls to the
		// default text, so the result is never null.
		switch(state)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
				message = new StringBuffer().append("Loaded clear QABs containing configuration ")
											.append(configName)
											.append(" into Action Buffer").toString();
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = new StringBuffer().append("Started clearing QABs containing configuration ")
											.append(configName).toString();
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = new StringBuffer().append("Completed clearing QABs containing configuration ")
											.append(configName).toString();
				break;
			default:
				message = new StringBuffer().append("Unknown state seen while clearing QABs containing configuration ")
											.append(configName).toString();
				break;
		}
		return message;
	}
}
