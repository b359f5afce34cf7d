package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an agent that answered discovery but is of no known type.
 */
public class SnmpAgentUnclassifiedInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentUnclassifiedInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
