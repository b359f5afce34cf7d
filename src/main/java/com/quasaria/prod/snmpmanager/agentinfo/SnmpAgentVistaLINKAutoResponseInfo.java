package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a VistaLINK auto-response client.
 */
public class SnmpAgentVistaLINKAutoResponseInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentVistaLINKAutoResponseInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
