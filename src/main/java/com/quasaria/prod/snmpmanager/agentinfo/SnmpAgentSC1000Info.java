package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an SC-1000.
 */
public class SnmpAgentSC1000Info extends SnmpAgentBaseInfo
{
	public SnmpAgentSC1000Info(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
