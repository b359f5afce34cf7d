package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a PTX, whose slots hold its ports.
 */
public class SnmpAgentPTXInfo extends SnmpAgentFrameInfo
{
	public SnmpAgentPTXInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent, 8, "1.3.6.1.4.1.6827.50.28.3.1.1");
	}
}
