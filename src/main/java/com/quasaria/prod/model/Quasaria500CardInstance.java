package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IQuasaria500Identity;

/**
 * Card instance tagged with the Quasaria 500 identity. All behaviour is inherited.
 */
public class Quasaria500CardInstance extends CardInstance implements IQuasaria500Identity {

  public Quasaria500CardInstance(HardwareGraphInterface hardwareGraph) {
    super(hardwareGraph);
  }
}
