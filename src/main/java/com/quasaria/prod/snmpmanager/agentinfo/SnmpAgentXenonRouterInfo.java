package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a Xenon router.
 */
public class SnmpAgentXenonRouterInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentXenonRouterInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
