/*
 * Agent contract with a host address, plus the AGENT_SLOT constant with value 0.
 */
package com.quasaria.prod.model;

public interface IAgent {
  public static final int AGENT_SLOT = 0;

  public String getHostIp();

}
