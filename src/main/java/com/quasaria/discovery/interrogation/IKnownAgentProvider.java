package com.quasaria.discovery.interrogation;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

import java.util.List;

/**
 * Determines whether or not an SNMP agent is known.  A known SNMP agent would
 * be an agent that has been previously interrogated.  The point in knowing
 * whether or not an agent is known is to determine whether or not it should be
 * re-interrogated. 
 */
public interface IKnownAgentProvider
{
	/**
	 * Returns whether or not an agent is known.  A known agent may be re-interrogated
	 * to ensure that the agent is still valued by being up with the same Quasaria products
	 * loaded / installed as before.
	 * 
	 * @param agent The agent to query.
	 * @return Whether or not the agent is known.  
	 */
	public boolean isKnownAgent(SnmpAgentBaseInfo agent);
	
	/**
	 * Returns all the agents that are known.
	 */
	public List getKnownAgents();
}
