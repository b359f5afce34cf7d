/*
 * Agent whose type label is the resolved agent name taken from its agent info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.INCPIdentity;

public class NCPAgent extends BaseAgent implements INCPIdentity {
	
	public NCPAgent(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}
		
	public String getTypeLabel() {
		return getAgentInfo().getResolvedAgentName();
	}

}
