/*
 * Callbacks through which MasterStopper reports its completed shutdown steps.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.stopper.master;

public interface MasterStoppingListener {

  public void serviceDeregisteringCompleted();

  public void masterProcessesShutdown();
}
