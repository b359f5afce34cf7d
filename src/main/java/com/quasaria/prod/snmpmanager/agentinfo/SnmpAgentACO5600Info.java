package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an ACO-5600 changeover.
 */
public class SnmpAgentACO5600Info extends SnmpAgentBaseInfo
{
	public SnmpAgentACO5600Info(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
