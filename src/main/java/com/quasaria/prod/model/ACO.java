/*
 * Agent model for an ACO unit. Its config view class and type label come from its agent info,
 * configuration exists only for a non-empty class name, and extended configuration is never
 * offered.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IACO5600Identity;

public class ACO extends BaseAgent implements IACO5600Identity, IConfigurable
{
	public ACO(HardwareGraphInterface hardwareGraph) { super(hardwareGraph); }

	public String getConfigViewClass() { return getAgentInfo().getConfigViewClass(); }
	public boolean hasConfiguration() { return getConfigViewClass() != null && !getConfigViewClass().equals(""); }
	public String getExtendedConfigViewClass() { return null; }
	public boolean hasExtendedConfiguration() { return false; }
	public String getTypeLabel() { return getAgentInfo().getResolvedAgentName(); }
}
