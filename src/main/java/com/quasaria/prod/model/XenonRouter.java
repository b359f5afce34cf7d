/*
 * A router agent that delegates its configuration view lookups and type label to its agent info. A
 * configuration or extended configuration exists only when its view class name is non-null and
 * non-empty.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IXenonRouterIdentity;

public class XenonRouter extends BaseAgent implements IXenonRouterIdentity, IConfigurable {
   public XenonRouter(HardwareGraphInterface hardwareGraph) {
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
