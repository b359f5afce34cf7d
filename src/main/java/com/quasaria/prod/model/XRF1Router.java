/*
 * A router agent that answers its configuration queries from its agent info. Each has* method
 * returns true only when the matching view class name is non-null and not the empty string, and
 * the type label is the agent info's resolved agent name.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IXRF1RouterIdentity;

public class XRF1Router extends BaseAgent implements IXRF1RouterIdentity, IConfigurable {
   public XRF1Router(HardwareGraphInterface hardwareGraph) {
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
