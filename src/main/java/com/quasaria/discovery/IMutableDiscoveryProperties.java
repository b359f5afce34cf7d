/*
 * Adds setters to the read-only discovery settings, along with list edits for excluded frames and
 * static agents, so the component that configures discovery can change the values that
 * IDiscoveryProperties readers see. Which getter each setter feeds is left to the implementation;
 * both community-name setters take a plain string.
 */
package com.quasaria.discovery;

import com.quasaria.prod.model.BaseAgent;

public interface IMutableDiscoveryProperties extends IDiscoveryProperties
{
    public void setDiscoverySetLocked (boolean locked);
    public void setHealthPollingPeriod (int healthPollingPeriod);
    public void setDiscoveryQueueSize(int newDiscoveryQueueSize);
    public void setDisplayDiscoveryStatus(boolean displayStatus);
    public void setNotifyOnNonVerifiedDiscovery(boolean notify);
    public void setNonVerifiedDiscoveryAudio(int audio);
    public void setSnmpCommunityName (String snmpReadCommunityName);
    public void setSnmpCommunityName_ReadOnly (String snmpReadCommunityName);
    
	public void clearExcludeFrames ();   
	public void removeExcludeFrame (String excludedFrame);
	public void addExcludeFrame (String addExcludedFrame);
	public void addStaticAgent (BaseAgent staticAgent);
	public void clearStaticAgents ();
	public void setUseStoredIPsOnly (boolean useStoredIPsOnly);
	public void setAttemptDiscoveryOnVirtualHardware(boolean attemptDiscoveryOnVirtualHardware);
	public void setAttemptDiscoveryOnV2cHardware(boolean attemptDiscoveryOnV2c);
	
	
}
