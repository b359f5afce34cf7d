/*
 * An agent with no specific classification, built on the hardware graph like other BaseAgent
 * types, and reporting the fixed type label "Unclassified Agent".
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IUnclassifiedIdentity;

public class UnclassifiedAgent extends BaseAgent implements IUnclassifiedIdentity {


   public UnclassifiedAgent(HardwareGraphInterface hardwareGraph) {
      super(hardwareGraph);
   }
   public String getTypeLabel() {
      return "Unclassified Agent";
   }
}
