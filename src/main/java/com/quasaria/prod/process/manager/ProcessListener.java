/*
 * Callbacks from ProcessManager: one after an item is added, one for each state change made
 * through ProcessItem.setCurrentState, and a pair around removal during shutdown.
 */
package com.quasaria.prod.process.manager;

public interface ProcessListener
{

    public void processRegistered(ProcessItem processItem);

    public void processStateChanged(Integer processId, int processState);

    public void processWillBeDeregistered(ProcessItem processItem);

    public void processDeregistered(ProcessItem processItem);
}
