package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an MVP server.
 */
public class SnmpAgentMVPServerInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentMVPServerInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
