package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * Agent info of an XRF1 router.
 */
public class SnmpAgentXRF1RouterInfo extends SnmpAgentBaseInfo
{
	public SnmpAgentXRF1RouterInfo(String agentIP, SnmpAgent agent)
	{
		super(agentIP, agent);
	}
}
