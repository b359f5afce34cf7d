package com.quasaria.alarmserver.displayprocess;

import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.process.manager.ProcessListener;

/**
 * Every ProcessListener callback is left empty, so a subclass overrides only the events it
 * handles, as ProcessFailManager does with state changes.
 */
public class ProcessAdapter implements ProcessListener {

    /**
     *Constructor for the ProcessAdapter object
     */
    public ProcessAdapter() { }

    /**
     * A process's state has been changed
     */
    public void processStateChanged(Integer iProcessId, int iState) { }

    /**
     * A process has been registered/active
     */
    public void processRegistered(ProcessItem processItem) { }

    /**
     * A process has been deregistered/inactive
     */
    public void processDeregistered(ProcessItem processItem) { }

    /**
     * A process will be deregistered
     */
    public void processWillBeDeregistered(ProcessItem processItem) { }
}
