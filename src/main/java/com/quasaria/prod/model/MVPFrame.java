/*
 * Frame whose type label is the resolved agent name from its agent info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IMVPIdentity;

public class MVPFrame extends Frame implements IMVPIdentity {
	
	public MVPFrame(HardwareGraphInterface hardwareGraph)
	{
		super(hardwareGraph);
	}
			
	public String getTypeLabel() {
		return getAgentInfo().getResolvedAgentName();
	}
}
