package com.quasaria.prod.snmpmanager;

import org.snmp4j.mp.SnmpConstants;

/**
 * Opens SnmpManagers to agents on the standard agent port, checking first that the agent answers.
 */
public class AgentManager
{
	public static final int AGENT_PORT = SnmpConstants.DEFAULT_COMMAND_RESPONDER_PORT;

	/**
	 * @return a manager connected to the agent at ip, which has just answered a read of its
	 *         system level descriptor, or null when it did not answer; the caller disconnects it
	 */
	public static SnmpManager getConnectedManager(String ip, ISnmpCommunityStringsManager communityStrings)
	{
		SnmpManager manager = new SnmpManager();
		if (manager.connect(ip, AGENT_PORT, communityStrings) && manager.get(BroadcastDiscovery.SYSTEM_LEVEL_OID) != null)
			return manager;
		manager.disconnect();
		return null;
	}

	/**
	 * @return the agent's system level descriptor, or null when it does not answer
	 */
	public static String getSystemLevelDescriptor(String ip, ISnmpCommunityStringsManager communityStrings)
	{
		SnmpManager manager = new SnmpManager();
		try
		{
			if (!manager.connect(ip, AGENT_PORT, communityStrings))
				return null;
			return manager.get(BroadcastDiscovery.SYSTEM_LEVEL_OID);
		}
		finally
		{
			manager.disconnect();
		}
	}
}
