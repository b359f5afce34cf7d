package com.quasaria.prod.snmpmanager;

/**
 * Finds agents on the network and reports them to one listener.
 */
public interface IAgentDiscoverer
{
	/**
	 * Replaces the listener; null stops the reports.
	 */
	public void setAgentDiscoveryListener(BroadcastDiscoveryListener listener);

	/**
	 * When true, agents that only speak SNMP v2c are looked for as well as v1 agents.
	 */
	public void setDiscoverV2c(boolean discoverV2c);

	public void start();

	public void stop();
}
