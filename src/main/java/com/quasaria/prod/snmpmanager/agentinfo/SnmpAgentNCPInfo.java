package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an NCP panel.
 */
public class SnmpAgentNCPInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentNCPInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
