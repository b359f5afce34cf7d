package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an X0401 router.
 */
public class SnmpAgentX0401RouterInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentX0401RouterInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
