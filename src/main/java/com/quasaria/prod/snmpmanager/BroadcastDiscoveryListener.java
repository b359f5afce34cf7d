package com.quasaria.prod.snmpmanager;

import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;

/**
 * Told of every agent that answers a discovery broadcast, once per answer.
 */
public interface BroadcastDiscoveryListener
{
	public void agentFound(String ip, ISnmpAgent agent);

	public void discoveryStarted();

	public void discoveryStopped();
}
