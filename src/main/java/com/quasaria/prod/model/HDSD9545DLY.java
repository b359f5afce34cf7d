/*
 * An agent whose standard and extended configuration view class names both come from its agent
 * info; each has-configuration check is true only for a non-null, non-empty name. The type label
 * is the resolved agent name.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IHDSD9545DLYIdentity;

public class HDSD9545DLY extends BaseAgent implements IHDSD9545DLYIdentity, IConfigurable {
  public HDSD9545DLY(HardwareGraphInterface hardwareGraph) {
    super(hardwareGraph);
  }
  public String getConfigViewClass() {
    return getAgentInfo().getConfigViewClass();
  }
  public boolean hasConfiguration() {
    return (getConfigViewClass()!=null && !getConfigViewClass().equals(""));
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
