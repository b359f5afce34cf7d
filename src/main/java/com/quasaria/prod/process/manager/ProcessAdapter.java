/*
 * ProcessListener with empty callbacks, so a subclass overrides only the events it cares about and
 * ignores the rest.
 */
package com.quasaria.prod.process.manager;

public class ProcessAdapter implements ProcessListener
{

    public void processRegistered(ProcessItem processItem)
    {
    }

    public void processStateChanged(Integer processId, int processState)
    {
    }

    public void processWillBeDeregistered(ProcessItem processItem)
    {
    }

    public void processDeregistered(ProcessItem processItem)
    {
    }

}
