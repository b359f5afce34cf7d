/*
 * Represents an agent known by an identifier string, whose type label is that identifier. Two such
 * agents are equal when both their identifiers and host IPs match. Configuration view classes come
 * from the agent info and count as present only when non-null and non-empty.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IThirdPartyIdentity;

public class ThirdPartyAgent extends BaseAgent implements IThirdPartyIdentity, IConfigurable
{
	private String identifier;
	
	public ThirdPartyAgent(HardwareGraphInterface hardwareGraph, String identifier)
	{
		super(hardwareGraph);
		this.identifier = identifier;
	}
	
	public boolean equals(Object obj)
	{
		// Only another ThirdPartyAgent can be equal; a null argument fails this instanceof check
		// and returns false.
		if (!(obj instanceof ThirdPartyAgent))
			return false;
		
		ThirdPartyAgent agent = (ThirdPartyAgent)obj;
		
		return (agent.getIdentifier().equals(getIdentifier()) && agent.getHostIp().equals(getHostIp()));
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getTypeLabel()
	{
		return getIdentifier();
	} 
	
	public String getConfigViewClass()
	{
		return getAgentInfo().getConfigViewClass();
	}
	
	public boolean hasConfiguration()
	{
		// A class name of "" is treated the same as no configuration at all.
		return (getConfigViewClass() != null && !getConfigViewClass().equals(""));
	}

    public String getExtendedConfigViewClass()
	{
		return getAgentInfo().getExtendedConfigViewClass();
	}
	
	public boolean hasExtendedConfiguration()
	{
		return (getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals(""));
	}
}
