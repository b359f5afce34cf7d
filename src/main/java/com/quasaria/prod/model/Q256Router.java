/*
 * Router agent whose configuration view classes and type label all come from its agent info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQ256RouterIdentity;

public class Q256Router extends BaseAgent implements IQ256RouterIdentity, IConfigurable
{
	public Q256Router(HardwareGraphInterface hardwareGraph)
	{
		super(hardwareGraph);
    }
    
    public String getConfigViewClass() {
		return getAgentInfo().getConfigViewClass();
	}
	
	/**
	 * Configuration counts as present only when the class name is non-null and non-empty; the same
	 * rule applies to the extended view.
	 */
	public boolean hasConfiguration() {
		return (getConfigViewClass() != null && !getConfigViewClass().equals(""));
	}
	
	public String getExtendedConfigViewClass() {
		return getAgentInfo().getExtendedConfigViewClass();
	}
	public boolean hasExtendedConfiguration() {
		return (getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals(""));
	}

	public String getTypeLabel()
	{
		return getAgentInfo().getResolvedAgentName();
	}
}
