/*
 * Supplies discovery settings to the discovery code when it runs inside the alarm server. Only
 * four properties return working values: the community strings manager, the IP address manager and
 * the two hardware discovery flags. Every other property logs a severe message through
 * logInvalidCall and returns false, zero or null. The community strings manager comes from the
 * configuration given to the constructor, while the IP address manager is a default instance
 * created with each object.
 */
package com.quasaria.alarmserver.ncp.managers.support;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.discovery.IDiscoveryProperties;
import com.quasaria.prod.snmpmanager.DefaultIpAddressManager;
import com.quasaria.prod.snmpmanager.IIpAddressManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;

import java.util.Vector;
import java.util.logging.Logger;

public class DiscoveryPropertiesImpl implements IDiscoveryProperties
{
	private Logger logger = Logger.getLogger(DiscoveryPropertiesImpl.class.getName());
	
	private ISnmpCommunityStringsManager snmpCommunityStringsManager;
	/**
	 * Created per instance and never replaced, so every call to getIpAddressManager returns this
	 * same object.
	 */
	private DefaultIpAddressManager ipAddressManager = new DefaultIpAddressManager();
	
	public DiscoveryPropertiesImpl(IAlarmServerConfig alarmServerConfig)
	{
		// Read once here; getSnmpCommunityStringsManager hands back this reference rather than
		// asking the configuration again.
		snmpCommunityStringsManager = alarmServerConfig.getSnmpCommunityStringsManager();
	}

	public boolean doNotifyServerOnNCPUps()
	{
		logInvalidCall();
		
		return false;
	}

	public ISnmpCommunityStringsManager getSnmpCommunityStringsManager()
	{
		return snmpCommunityStringsManager;
	}

	public boolean isDiscoveryLocked()
	{
		logInvalidCall();
		
		return false;
	}

	public int getHealthPollingPeriod()
	{
		logInvalidCall();
		
		return 0;
	}

	public Vector getExcludedFrames()
	{
		logInvalidCall();
		
		return null;
	}

	public Vector getAllStaticAgents()
	{
		logInvalidCall();
		
		return null;
	}

	public boolean useStoredIPsOnly()
	{
		logInvalidCall();
		
		return false;
	}

	public int getDiscoveryQueueSize()
	{
		logInvalidCall();
		
		return 0;
	}

	public boolean getDisplayDiscoveryStatus()
	{
		logInvalidCall();
		
		return false;
	}

	public boolean getNotifyOnNonVerifiedDiscovery()
	{
		logInvalidCall();
		
		return false;
	}

	public int getNonVerifiedDiscoveryAudio()
	{
		logInvalidCall();
		
		return 0;
	}

	public String getSnmpCommunityName_ReadOnly()
	{
		logInvalidCall();
		
		return null;
	}

	/**
	 * Returns a fixed value without logging, as the v2c flag below does: discovery is attempted on
	 * virtual hardware but not on v2c hardware.
	 */
	public boolean attemptDiscoveryOnVirtualHardware()
	{
		return true;
	}

	public boolean attemptDiscoveryOnV2cHardware()
	{
		return false;
	}

	public boolean isExcluded(String ip)
	{
		logInvalidCall();
		
		return false;
	}

	public IIpAddressManager getIpAddressManager() 
	{
		return ipAddressManager;
	}
	
	private void logInvalidCall()
	{
		logger.severe("Invalid Call: this discovery property was not expected to be called from the alarm server!");
	}
}
