/*
 * A frame for VIP hardware whose configuration view classes and type label are all read from its
 * agent info. A configuration counts as present only when the matching view class name is neither
 * null nor empty.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IVIPIdentity;

public class VIP extends Frame implements IVIPIdentity, IConfigurable {
   public VIP(HardwareGraphInterface hardwareGraph) {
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


   /**
    * The label is the resolved agent name rather than fixed text.
    */
   public String getTypeLabel() {
      return getAgentInfo().getResolvedAgentName();
   }
}
