/*
 * Agent whose type label is the resolved agent name taken from its agent info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.INCP2RUIdentity;

public class NCP2RUAgent extends BaseAgent implements INCP2RUIdentity {
	
	public NCP2RUAgent(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}
		
	public String getTypeLabel() {
		return getAgentInfo().getResolvedAgentName();
	}

}
