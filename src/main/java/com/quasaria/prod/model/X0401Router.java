/*
 * A router agent that answers its configuration queries from its agent info. Each has* method
 * returns true only when the matching view class name is non-null and not the empty string, and
 * the type label is the agent info's resolved agent name.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IX0401RouterIdentity;

public class X0401Router extends BaseAgent implements IX0401RouterIdentity, IConfigurable {
	
	
	public X0401Router(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}
	
	public String getConfigViewClass() {
	      return getAgentInfo().getConfigViewClass();
	   }

	   public boolean hasConfiguration() {
	      return (getConfigViewClass() != null && !getConfigViewClass().equals(""));
	   }

	   public String getExtendedConfigViewClass() {
	      return getAgentInfo().getExtendedConfigViewClass();
	   }
	   
	   public boolean hasExtendedConfiguration() {
	      return (getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals(""));
	   }
	   
	   public String getTypeLabel() {
	      return getAgentInfo().getResolvedAgentName();
	   }
}
