/*
 * Provides empty bodies for every RedirectionProgressListener callback and a priority level of 0,
 * so a subclass overrides only the events it needs and can still be passed to
 * RedirectionHandler.addListener.
 */
package com.quasaria.alarmserver.redundancy.transition.redirection;

public class RedirectionProgressAdapter implements RedirectionProgressListener
{
    public void redirectionHasBegun()
    {
        ;
    }


    public void redirectionCompleted()
    {
        ;
    }


    public void redirectionFailureDetected(Exception ex)
    {
        ;
    }

    // IPrioritizable

    public int getPriorityLevel()
    {
        // The lower of the two levels shown; RedirectionProgressDialog returns Integer.MAX_VALUE.
        return 0;
    }

    // SlaveStoppingListener

    public void serviceDeregisteringCompleted()
    {
        ;
    }


    public void masterHealthMonitorStopped()
    {
        ;
    }


    public void rmiSlaveToMasterConnectionShutdownCompleted()
    {
        ;
    }

    // SlaveStartingListener

    public void masterServiceDiscovered()
    {
        ;
    }


    public void rmiSlaveToMasterConnectionStartupCompleted()
    {
        ;
    }


    public void databaseRestartCompleted()
    {
        ;
    }


    public void slaveServicePublished()
    {
        ;
    }


    public void masterHealthMonitorStarted()
    {
        ;
    }

}
