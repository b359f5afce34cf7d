/*
 * Contract for a registry of ProcessItem objects keyed by integer process id, whose listeners hear
 * of registration, state changes and deregistration. ProcessMonitor reads process state only
 * through this interface.
 */
package com.quasaria.prod.process.manager;

import java.util.Set;

public interface IProcessManager
{
    public boolean addListener(ProcessListener listener);
    public void removeListener(ProcessListener listener);
    public boolean addProcessItem(ProcessItem processItem);
    public ProcessItem createProcessItem (int processId);
    public ProcessItem getProcessItem(int processId);
    public int getProcessState(int processId);
    public boolean shutdown(int processId);
    public int getProcessItemCount();
    public Set getProcessItemKeys();
    
}
