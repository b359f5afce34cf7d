/*
 * Combines the redirection's begun, completed and failure callbacks with the slave stopping and
 * starting events and a priority level, so that one object can follow a whole redirection through
 * RedirectionHandler.
 */
package com.quasaria.alarmserver.redundancy.transition.redirection;

import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStoppingListener;
import com.quasaria.prod.util.IPrioritizable;

public interface RedirectionProgressListener extends IPrioritizable, SlaveStoppingListener, SlaveStartingListener
{
    public void redirectionHasBegun();


    public void redirectionCompleted();


    public void redirectionFailureDetected(Exception ex);
}
