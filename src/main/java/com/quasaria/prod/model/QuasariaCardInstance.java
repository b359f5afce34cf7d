package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasariaIdentity;

/**
 * Card instance tagged with the Quasaria identity. All behaviour is inherited.
 */
public class QuasariaCardInstance extends CardInstance implements IQuasariaIdentity {

  public QuasariaCardInstance(HardwareGraphInterface hardwareGraph) {
    super(hardwareGraph);
  }
}
