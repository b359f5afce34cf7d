package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a 2RU NCP panel.
 */
public class SnmpAgentNCP2RUInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentNCP2RUInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
