package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a G-Link router.
 */
public class SnmpAgentGLinkRouterInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentGLinkRouterInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
