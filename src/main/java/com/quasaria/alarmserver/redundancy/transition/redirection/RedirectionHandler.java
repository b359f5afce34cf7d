/*
 * Redirects a redundant (slave) server: validatePreconditions reports failure unless jiniManager
 * says this server is a slave, and transitionState stops the slave side through SlaveStopper and
 * then starts it again through SlaveStarter. Registered RedirectionProgressListeners receive a
 * begun event, each stop and start event relayed by the two inner handler classes, and then a
 * completed event. Any failure along the way becomes a RedundancyRedirectionException, which is
 * reported to the listeners and then rethrown to the caller.
 */
package com.quasaria.alarmserver.redundancy.transition.redirection;

import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStopper;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStoppingListener;
import com.quasaria.alarmserver.redundancy.transition.IStateTransitioner;
import com.quasaria.alarmserver.redundancy.transition.ITransitionValidationResult;
import com.quasaria.alarmserver.redundancy.transition.StateTransitionConstants;
import com.quasaria.alarmserver.redundancy.transition.TransitionException;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationFailure;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationSuccess;
import com.quasaria.prod.util.Prioritizer;

import java.util.ArrayList;
import java.util.List;

public class RedirectionHandler implements IStateTransitioner
{
    /**
     * Raw list of RedirectionProgressListener objects; every notify loop and both inner handlers
     * walk it by index and cast each entry.
     */
    private List listeners;
    private SlaveStopper slaveStopper;
    private SlaveStarter slaveStarter;
    private JiniManager jiniManager;

    /**
     * Both handlers are created once in the constructor and reused by every redirection; each is
     * attached to its stopper or starter only while that call runs.
     */
    private SlaveStoppingListener stoppingHandler;
    private SlaveStartingListener startingHandler;


    public RedirectionHandler(JiniManager jiniManager, SlaveStopper slaveStopper, SlaveStarter slaveStarter)
    {
        this.jiniManager = jiniManager;
        this.slaveStopper = slaveStopper;
        this.slaveStarter = slaveStarter;

        listeners = new ArrayList();

        stoppingHandler = new SlaveStoppingHandler();
        startingHandler = new SlaveStartingHandler();
    }


    public void addListener(RedirectionProgressListener listener)
    {
        listeners.add(listener);
        // Prioritizer reorders the whole list after each add, so listeners are notified in the
        // order it leaves, not the order they were added; removal does not reorder.
        Prioritizer.prioritize(listeners);
    }


    public void removeListener(RedirectionProgressListener listener)
    {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        listeners.remove(listener);
    }


    public void transitionState() throws TransitionException
    {
        // validatePreconditions is not consulted here, so the slave check only applies if the
        // caller runs it before this.
        doRedirection();
    }


    public String getTransitionName()
    {
        return "Redirection";
    }


    public int getTransitionType()
    {
        return StateTransitionConstants.REDIRECTION;
    }


    public ITransitionValidationResult validatePreconditions()
    {
        // Only a server that jiniManager reports as a slave passes; a master gets a failure result
        // carrying the message rather than an exception.
        if (!jiniManager.areWeASlave())
        {
            String failureMessage = "An attempt is being made to redirect this server, but this server" +
                                    "is a Master.  Only Redundant Servers may be redirected";

            return new TransitionValidationFailure(failureMessage);
        }

        return new TransitionValidationSuccess();
    }


    private void doRedirection() throws RedundancyRedirectionException
    {
        try
        {
            // The steps run strictly in order, so if stopping throws, starting is never tried; an
            // exception thrown by a listener during the begun or completed notification also lands
            // in the catch below.
            notifyRedirectionHasBegun();
            terminateSlaveActivity();
            initiateSlaveActivity();
            notifyRedirectionCompleted();
        }
        catch (Exception ex)
        {
            RedundancyRedirectionException rre = null;
            
            // Anything else is wrapped with only its toString() text as the message; a null
            // stopper, for example, yields "RedundancyRedirectionException: java.lang.Exception:
            // Slave Stopper has not been initialized".
            if (!(ex instanceof RedundancyRedirectionException))
            {
                rre = new RedundancyRedirectionException(ex.toString());                
            }
            else
            {
                rre = (RedundancyRedirectionException) ex;                
            }
            
            // Listeners hear of the failure before the caller sees the exception; if a listener
            // throws here, its exception replaces rre.
            notifyRedirectionFailure(rre);
            
            throw rre;
        }
    }


    /*
     * Perform the slave deactivation
     */
    private void terminateSlaveActivity() throws Exception
    {
        if (slaveStopper == null)
        {
            throw new Exception("Slave Stopper has not been initialized");
        }

        // The handler is attached only around stop(), so stop events reach this handler's
        // listeners only during this redirection.
        slaveStopper.addSlaveStoppingListner(stoppingHandler);
        try
        {
            slaveStopper.stop();
        }
        finally
        {
            // Detached in finally so that a failed stop does not leave the handler attached for
            // later runs.
            slaveStopper.removeSlaveStoppingListener(stoppingHandler);
        }
    }


    /*
     * Perform the slave activation
     */
    private void initiateSlaveActivity() throws Exception
    {
        if (slaveStarter == null)
        {
            throw new Exception("Slave Starter has not been initialized");
        }

        // Works like the stop step: the starting handler is attached only for the duration of
        // start() and detached even when start() throws.
        slaveStarter.addSlaveStartingListner(startingHandler);
        try
        {
            slaveStarter.start();
        }
        finally
        {
            slaveStarter.removeSlaveStartingListener(startingHandler);
        }
    }


    private void notifyRedirectionHasBegun()
    {
        for (int x = 0; x < listeners.size(); x++)
        {
            ((RedirectionProgressListener) listeners.get(x)).redirectionHasBegun();
        }
    }


    private void notifyRedirectionCompleted()
    {
        for (int x = 0; x < listeners.size(); x++)
        {
            ((RedirectionProgressListener) listeners.get(x)).redirectionCompleted();
        }
    }


    private void notifyRedirectionFailure(RedundancyRedirectionException rre)
    {
        for (int x = 0; x < listeners.size(); x++)
        {
            ((RedirectionProgressListener) listeners.get(x)).redirectionFailureDetected(rre);
        }
    }

    /**
     * Forwards each SlaveStopper event to every registered listener in list order; as an inner
     * class it reads the outer listeners field, so adds and removals take effect on the next
     * event.
     */
    class SlaveStoppingHandler implements SlaveStoppingListener
    {

        public void serviceDeregisteringCompleted()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).serviceDeregisteringCompleted();
            }
        }


        public void masterHealthMonitorStopped()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).masterHealthMonitorStopped();
            }
        }


        public void rmiSlaveToMasterConnectionShutdownCompleted()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).rmiSlaveToMasterConnectionShutdownCompleted();
            }
        }

    }

    /**
     * Does the same for SlaveStarter events; RedirectionProgressListener extends
     * SlaveStartingListener, so each call passes straight through under the same name.
     */
    class SlaveStartingHandler implements SlaveStartingListener
    {

        public void masterServiceDiscovered()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).masterServiceDiscovered();
            }
        }


        public void rmiSlaveToMasterConnectionStartupCompleted()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).rmiSlaveToMasterConnectionStartupCompleted();
            }
        }


        public void databaseRestartCompleted()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).databaseRestartCompleted();
            }
        }


        public void slaveServicePublished()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).slaveServicePublished();
            }
        }


        public void masterHealthMonitorStarted()
        {
            for (int x = 0; x < listeners.size(); x++)
            {
                ((RedirectionProgressListener) listeners.get(x)).masterHealthMonitorStarted();
            }
        }

    }
}
