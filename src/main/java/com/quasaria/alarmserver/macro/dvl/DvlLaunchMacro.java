package com.quasaria.alarmserver.macro.dvl;

import EDU.oswego.cs.dl.util.concurrent.CyclicBarrier;
import EDU.oswego.cs.dl.util.concurrent.TimeoutException;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.MacroException;
import com.quasaria.macro.resolving.DvlResolvingStrategy;
import com.quasaria.macro.server.IDvlLaunchMacro;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.mvp.dvls.DvlLaunchCallback;
import com.quasaria.prod.mvp.dvls.DvlLauncher;

import java.util.logging.Logger;

/**
 * This macro will launch a DVL in the MVP application.
 */
public class DvlLaunchMacro extends AbstractMacro implements IDvlLaunchMacro
{
    /**
     * The logger
     */
    private Logger logger = Logger.getLogger(DvlLaunchMacro.class.getName());

    /**
     * The current alarm server configuration.
     * It maintains all of the configuration properties for the alarm server.
     */
    private IAlarmServerConfig config = null;

    /**
     * The DVL to execute
     */
    private Dvl dvl;

    /**
     * The callback to communicate the state of the launch with.
     */
    private DvlLaunchCallback callback;

    /**
     * The error message of a failure.
     */
    private String failureMsg;

    /**
     * The strategy used for resolving updated dvls to their latest proxies.
     */
    private DvlResolvingStrategy resolvingStrategy;

    /**
     * Constructs a macro with a given configuration and dvl resolving strategy.
     * 
     * @param config The alarm server configuration.
     * @param resolvingStrategy The strategy used to resolve the dvl to its latest version before launching.
     */
    public DvlLaunchMacro(IAlarmServerConfig config, DvlResolvingStrategy resolvingStrategy)
    {
        this.config = config;
        this.resolvingStrategy = resolvingStrategy;

        // The callback is an inner class, so errors it receives are stored in this macro's
        // failureMsg.
        callback = new ServerDvlLaunchCallBack();
    }

    /**
     * @see com.quasaria.macro.AbstractMacro#doRun()
     */
    protected void doRun()
    {
        failureMsg = null;

        // The barrier has two parties: this thread and the launcher it is handed to.
        // attemptBarrier below returns only once both have arrived, or throws on timeout.
        final CyclicBarrier cyclicBarrier = new CyclicBarrier(2);

        try
        {
            // Resolve to the latest version of the Dvl.
            Dvl toExecute = (Dvl) resolvingStrategy.resolve(dvl.getUID());
            // If the Dvl is not found, use the dvl assigned to this macro.
            if (toExecute == null)
            {
                // Falling back to the assigned DVL means a DVL the strategy cannot find still
                // launches as it was set.
                toExecute = dvl;
            }

            DvlLauncher launcher = new DvlLauncher(toExecute, config.getSnmpCommunityStringsManager(), callback,
                cyclicBarrier);
            launcher.execute();
        }
        catch (Exception e)
        {
            // Any failure while resolving or starting the launch ends the run here, before the
            // barrier wait.
            throw new MacroException("MVP DVL failure: "
                    + e.toString());
        }

        try
        {
            // Wait for the launcher to reach the barrier, in milliseconds.
            long maxWait = 15000L;
            // The wait is capped at 15000 ms (15 seconds). If the other party has not arrived by
            // then, TimeoutException is thrown and the run fails.
            cyclicBarrier.attemptBarrier(maxWait);
        }
        catch (TimeoutException e)
        {
            throw new MacroException("DVL failure: failed to execute in alloted time.");
        }
        catch (Exception e)
        {
            throw new MacroException("DVL failure: failed to execute normally: "
                    + e.toString());
        }

        // failureMsg is cleared at the start of each run and otherwise written only by the
        // callback's dvlLaunchError. It is checked after the
        // barrier so that an error reported before the launcher reached the barrier is still seen.
        if (failureMsg != null)
        {
            String msg = "MVP DVL failure: " + failureMsg;
            logger.severe(msg);
            throw new MacroException("MVP DVL failure: " + failureMsg);
        }
    }

    /**
     * @see com.quasaria.macro.IMacro#getDesc()
     */
    public String getDesc()
    {
        return "Macro for launching a MVP DVL";
    }

    /**
     * @see com.quasaria.macro.server.IDvlLaunchMacro#getDvl()
     */
    public Dvl getDvl()
    {
        return dvl;
    }

    /**
     * @see com.quasaria.macro.server.IDvlLaunchMacro#setDvl(Dvl)
     */
    public void setDvl(Dvl dvl)
    {
        this.dvl = dvl;
    }

    /**
     * Implementation of <code>DvlLaunchCallback</code>.
     */
    class ServerDvlLaunchCallBack implements DvlLaunchCallback
    {
        /**
         * Implementation of <code>DvlLaunchCallback</code>, but the server application does not have
         * any visual output to do when the dvl starts.
         */
        public void dvlLaunchStarted()
        {
        }

        /**
         * Saves the message to be accessed by the macro.
         * 
         * @see com.quasaria.prod.mvp.dvls.DvlLaunchCallback#dvlLaunchError(java.lang.String, java.lang.String)
         */
        public void dvlLaunchError(String msg, String title)
        {
            // Stored as "title: msg", for example "Launch: timeout". It is prefixed again with
            // "MVP DVL failure: " when thrown.
            failureMsg = title + ": " + msg;
        }

        /**
         * No action is required when the dvl completes.
         * 
         * @see com.quasaria.prod.mvp.dvls.DvlLaunchCallback#dvlLaunchCompleted()
         */
        public void dvlLaunchCompleted()
        {
        }
    }
}
