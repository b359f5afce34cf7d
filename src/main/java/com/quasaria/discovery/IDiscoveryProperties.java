/*
 * Read-only view of the discovery settings. HardwareQueryService uses two of them: the
 * virtual-hardware flag, which gates its presence checks on virtual elements, and the community
 * strings manager, which it passes to every SNMP descriptor lookup and connection.
 */
package com.quasaria.discovery;

import com.quasaria.prod.snmpmanager.IIpAddressManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;

import java.util.Vector;

public interface IDiscoveryProperties
{
	public boolean doNotifyServerOnNCPUps();
	public boolean isDiscoveryLocked();
	public int getHealthPollingPeriod();
	public Vector getExcludedFrames();
	public boolean isExcluded(String frameIP);
	public Vector getAllStaticAgents();
	public boolean useStoredIPsOnly();
	public int getDiscoveryQueueSize();
	public boolean getDisplayDiscoveryStatus();
	public boolean getNotifyOnNonVerifiedDiscovery();
	public int getNonVerifiedDiscoveryAudio();
	public ISnmpCommunityStringsManager getSnmpCommunityStringsManager();
	public IIpAddressManager getIpAddressManager();
	public boolean attemptDiscoveryOnVirtualHardware();
	public boolean attemptDiscoveryOnV2cHardware();

}
