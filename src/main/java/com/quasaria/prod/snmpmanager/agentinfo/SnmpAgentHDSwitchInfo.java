package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an HD switch.
 */
public class SnmpAgentHDSwitchInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentHDSwitchInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
