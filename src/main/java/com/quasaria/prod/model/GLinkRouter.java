/*
 * A router agent that never offers a standard configuration view, since getConfigViewClass is null
 * and hasConfiguration false. Its extended view class and type label come from the agent info, and
 * a null or empty class name means no extended configuration.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IGLinkRouterIdentity;

public class GLinkRouter extends BaseAgent implements IGLinkRouterIdentity, IConfigurable {
	
	public GLinkRouter(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}
	public String getConfigViewClass() {
		return null;
	}
	public boolean hasConfiguration() {
		return false;
	}
  public String getExtendedConfigViewClass() {
    return getAgentInfo().getExtendedConfigViewClass();
  }
  public boolean hasExtendedConfiguration() {
    return (getExtendedConfigViewClass()!=null && !getExtendedConfigViewClass().equals(""));
  }
  public String getTypeLabel() {
		return this.getAgentInfo().getResolvedAgentName();
	}
}
