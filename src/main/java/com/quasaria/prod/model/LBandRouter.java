/*
 * Agent with no basic configuration view; its extended view class and its type label both come
 * from its agent info.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.ILBandRouterIdentity;

public class LBandRouter extends BaseAgent implements ILBandRouterIdentity, IConfigurable {

  public LBandRouter(HardwareGraphInterface graph) {
    super(graph);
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
    // A null or empty class name means there is no extended configuration.
    return getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals("");
  }

  public String getTypeLabel() {
    return getAgentInfo().getResolvedAgentName();
  }
}
