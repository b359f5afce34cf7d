/*
 * An agent of this model that reads its configuration view classes and type label from its agent
 * info. hasConfiguration and hasExtendedConfiguration return true only when the corresponding
 * class name is neither null nor empty.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.I1200DDIdentity;

public class X1200DD extends BaseAgent implements I1200DDIdentity, IConfigurable {
   public X1200DD(HardwareGraphInterface hardwareGraph) {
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
