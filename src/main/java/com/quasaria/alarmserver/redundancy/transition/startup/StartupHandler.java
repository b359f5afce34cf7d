/*
 * Wraps a ServerStarter as a state transition. Listener registration is passed straight to the
 * starter, validatePreconditions always succeeds, and transitionState calls startServer. Any
 * ServerStartException is logged at SEVERE and rethrown as a StartupException.
 */
package com.quasaria.alarmserver.redundancy.transition.startup;

import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStartException;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStarter;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStarterListener;
import com.quasaria.alarmserver.redundancy.transition.IStateTransitioner;
import com.quasaria.alarmserver.redundancy.transition.ITransitionValidationResult;
import com.quasaria.alarmserver.redundancy.transition.StateTransitionConstants;
import com.quasaria.alarmserver.redundancy.transition.TransitionException;
import com.quasaria.alarmserver.redundancy.transition.TransitionValidationSuccess;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StartupHandler implements IStateTransitioner
{
    private Logger logger;
    private ServerStarter serverStarter;


    public StartupHandler(ServerStarter serverStarter)
    {
        logger = Logger.getLogger(StartupHandler.class.getName());
        this.serverStarter = serverStarter;
    }


    /**
     * Listeners are stored on the starter, not here, so this handler keeps no list of its own.
     */
    public void addStartupListener(ServerStarterListener startupListener)
    {
        serverStarter.addServerStarterListener(startupListener);
    }


    public void removeStartupListener(ServerStarterListener startupListener)
    {
        serverStarter.removeServerStarterListener(startupListener);
    }

    // IStateTransitioner

    public ITransitionValidationResult validatePreconditions()
    {
        // Nothing is checked, so startup is accepted in any state.
        return new TransitionValidationSuccess();
    }


    public String getTransitionName()
    {
        return "Redundant Server Starter";
    }


    public int getTransitionType()
    {
        return StateTransitionConstants.STARTUP;
    }


    public void transitionState() throws TransitionException
    {
        doStartup();
    }


    private void doStartup() throws StartupException
    {
        try
        {
            serverStarter.startServer();
        }
        catch (ServerStartException e)
        {
            // Both the log record and the new exception are built from toString() alone, so they
            // carry the text but not the original stack trace.
            logger.log(Level.SEVERE, "Startup Failure: " + e.toString());
            // Only ServerStartException is translated; an unchecked exception from startServer
            // passes through unchanged.
            throw new StartupException(e.toString());
        }
    }
}
