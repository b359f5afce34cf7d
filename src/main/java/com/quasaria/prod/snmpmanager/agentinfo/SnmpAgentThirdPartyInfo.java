package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of a third-party agent, defined by the user.
 */
public class SnmpAgentThirdPartyInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentThirdPartyInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
