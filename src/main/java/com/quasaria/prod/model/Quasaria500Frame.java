/*
 * A frame with the Quasaria 500 identity that keeps Frame's card handling but reports the resolved
 * agent name as its type label.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasaria500Identity;

public class Quasaria500Frame extends Frame implements IQuasaria500Identity {
	public Quasaria500Frame(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}

	public String getTypeLabel() {
		return this.getAgentInfo().getResolvedAgentName();
	}
}
