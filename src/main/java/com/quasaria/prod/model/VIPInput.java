/*
 * A card for VIP inputs that adds only the VIP identity and thumb-stream interfaces.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IVIPIdentity;

public class VIPInput extends Card implements IVIPIdentity, IThumbStreamable {

   public VIPInput(HardwareGraphInterface hardwareGraph) {
      super(hardwareGraph);
   }
}
