/*
 * A switch agent with the HD switch identity whose type label is the resolved agent name from its
 * agent info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IHDSwitchIdentity;

public class HDSWAgent extends BaseAgent implements IHDSwitchIdentity {
  public HDSWAgent(HardwareGraphInterface hardwareGraph) {
    super(hardwareGraph);
  }
  
  public String getTypeLabel() {
  		return this.getAgentInfo().getResolvedAgentName();
  	}

}
