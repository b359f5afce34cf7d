package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a Q256 router.
 */
public class SnmpAgentQ256RouterInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentQ256RouterInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
