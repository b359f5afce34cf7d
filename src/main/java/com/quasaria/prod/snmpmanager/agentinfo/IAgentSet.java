package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * A set of known agent types, searched by identifier.
 */
public interface IAgentSet
{
	/**
	 * @param identifier an agent identifier, or a system level descriptor that contains one
	 * @return the agent with that identifier, else the agent whose identifier the descriptor
	 *         contains (the longest such), else null
	 */
	public ISnmpAgent getAgentFromSet(String identifier);
}
