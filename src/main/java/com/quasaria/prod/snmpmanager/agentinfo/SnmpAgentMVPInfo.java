package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an MVP frame, whose slots hold MVP cards.
 */
public class SnmpAgentMVPInfo extends SnmpAgentFrameInfo
{
	public SnmpAgentMVPInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent, 8, "1.3.6.1.4.1.6827.50.1.3.1.1");
	}
}
