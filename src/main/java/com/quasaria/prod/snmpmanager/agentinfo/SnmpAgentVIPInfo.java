package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a VIP, whose slots hold its inputs.
 */
public class SnmpAgentVIPInfo extends SnmpAgentFrameInfo
{
	public SnmpAgentVIPInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent, 8, "1.3.6.1.4.1.6827.50.25.3.1.1");
	}
}
