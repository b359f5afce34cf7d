/*
 * A frame with the Quasaria identity that keeps Frame's card handling but reports the resolved
 * agent name as its type label.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasariaIdentity;

public class QuasariaFrame extends Frame implements IQuasariaIdentity {
	public QuasariaFrame(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}

	public String getTypeLabel() {
		return this.getAgentInfo().getResolvedAgentName();
	}
}
