package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an HDSD-9545-DLY delay.
 */
public class SnmpAgentHDSD9545DLYInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentHDSD9545DLYInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
