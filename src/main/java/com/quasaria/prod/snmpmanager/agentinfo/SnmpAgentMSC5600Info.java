package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an MSC-5600 master sync clock.
 */
public class SnmpAgentMSC5600Info extends SnmpAgentBaseInfo
{
	public SnmpAgentMSC5600Info(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
