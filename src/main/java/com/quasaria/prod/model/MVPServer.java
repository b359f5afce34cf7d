/*
 * Server agent whose standard and extended configuration view classes both come from its agent
 * info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IMVPServerIdentity;

public class MVPServer extends BaseAgent implements IMVPServerIdentity, IConfigurable {
	
	public MVPServer(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}
	
	public String getConfigViewClass() {
		return getAgentInfo().getConfigViewClass();
	}
	
	/**
	 * Each has-check is true only for a view class that is non-null and non-empty; the getter is
	 * called twice per check.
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
	
	public String getTypeLabel() {
		return getAgentInfo().getResolvedAgentName();
	}

}
