package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a Quasaria (7700 series) frame.
 */
public class SnmpAgentQuasariaFrameInfo extends SnmpAgentFrameInfo
{
	public SnmpAgentQuasariaFrameInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent, 20, "1.3.6.1.4.1.6827.10.50.2.1.1");
	}
}
