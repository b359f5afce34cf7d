package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a 1200DD distribution amplifier.
 */
public class SnmpAgent1200DDInfo extends SnmpAgentBaseInfo
{
	public SnmpAgent1200DDInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
