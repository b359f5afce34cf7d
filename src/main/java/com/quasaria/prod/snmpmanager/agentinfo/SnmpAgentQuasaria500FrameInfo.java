package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a 500 series frame.
 */
public class SnmpAgentQuasaria500FrameInfo extends SnmpAgentFrameInfo
{
	public SnmpAgentQuasaria500FrameInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent, 16, "1.3.6.1.4.1.6827.50.3.8.1.1");
	}
}
