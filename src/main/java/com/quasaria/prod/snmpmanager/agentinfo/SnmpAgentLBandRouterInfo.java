package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an L-Band router.
 */
public class SnmpAgentLBandRouterInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentLBandRouterInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
