/*
 * Agent model whose type label and configuration view class both come from the agent info that
 * BaseAgent provides. It offers a standard configuration view only, never an extended one.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IMSC5600Identity;

public class MSC extends BaseAgent implements IMSC5600Identity, IConfigurable {
	
	public MSC(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}
	
	public String getConfigViewClass() {
		return getAgentInfo().getConfigViewClass();
	}
	
	/**
	 * True only when the agent info names a view class that is neither null nor an empty string.
	 */
	public boolean hasConfiguration() {
		return (getConfigViewClass() != null && !getConfigViewClass().equals(""));
	}
	
	public String getExtendedConfigViewClass() {
		return null;
	}
	public boolean hasExtendedConfiguration() {
		return false;
	}
	
	public String getTypeLabel() {
		return getAgentInfo().getResolvedAgentName();
	}

}
