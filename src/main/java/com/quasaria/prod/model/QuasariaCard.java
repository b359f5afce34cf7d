package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasariaIdentity;

/**
 * Card tagged with the Quasaria identity. All behaviour comes from Card.
 */
public class QuasariaCard extends Card implements IQuasariaIdentity {
  public QuasariaCard(HardwareGraphInterface hardwareGraph) {
    super(hardwareGraph);
  }
}
