/*
 * Callbacks through which SlaveStopper reports each completed shutdown step.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave;

public interface SlaveStoppingListener {

  public void serviceDeregisteringCompleted();
  
  public void masterHealthMonitorStopped();
  
  public void rmiSlaveToMasterConnectionShutdownCompleted();
}
