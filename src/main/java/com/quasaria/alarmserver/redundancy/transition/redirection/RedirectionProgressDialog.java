/*
 * Shows redirection progress in a dialog. When it is registered with RedirectionHandler, it
 * receives the begun, stop, start and completed events and calls incrementStep on each, against a
 * bar whose maximum init sets to 9. On completion it also posts a server text message, and either
 * completion or failure hides and disposes the dialog.
 */
package com.quasaria.alarmserver.redundancy.transition.redirection;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

public class RedirectionProgressDialog extends AbstractProgressMonitorDialog implements RedirectionProgressListener
{
    /**
     * Upper bound given to the progress bar in init; each received event calls incrementStep once.
     */
    private static final int PROGRESS_STEP_COUNT = 9;


    public RedirectionProgressDialog(Frame parent)
    {
        super(parent);
    }


    protected void init()
    {
        super.init();

        getProgressBar().setMaximum(PROGRESS_STEP_COUNT);
    }


    public String getTitle()
    {
        return "Redirecting Server";
    }


    protected String getWaitLabelText()
    {
        return "Please Wait for Server Redirection to Complete";
    }

    // RedirectionProgressListener

    public void redirectionHasBegun()
    {
        ServerTextMessenger.serverTextMsg("Redirecting this server to a new Master");
        incrementStep();
    }


    public void redirectionCompleted()
    {
        ServerTextMessenger.serverTextMsg("Server Redirection Complete");
        incrementStep();
        closeDialog();
    }


    public void redirectionFailureDetected(Exception ex)
    {
        // On failure the dialog closes without posting a server text message; the exception itself
        // still reaches RedirectionHandler's caller.
        closeDialog();
    }

    // SlaveStartingListener

    public void masterServiceDiscovered()
    {
        incrementStep();
    }


    public void rmiSlaveToMasterConnectionStartupCompleted()
    {
        incrementStep();
    }


    public void databaseRestartCompleted()
    {
        incrementStep();
    }


    public void slaveServicePublished()
    {
        incrementStep();
    }


    public void masterHealthMonitorStarted()
    {
        incrementStep();
    }

    // IPrioritizable

    public int getPriorityLevel()
    {
        // The highest possible priority level; where this puts the dialog in the notification
        // order depends on Prioritizer.
        return Integer.MAX_VALUE;
    }

    // SlaveStoppingListener

    public void masterHealthMonitorStopped()
    {
        incrementStep();
    }


    public void rmiSlaveToMasterConnectionShutdownCompleted()
    {
        incrementStep();
    }


    public void serviceDeregisteringCompleted()
    {
        incrementStep();
    }


    /**
     * Hides the dialog and then disposes it, which releases its window resources; both the
     * completion path and the failure path end here.
     */
    private void closeDialog()
    {
        setVisible(false);
        dispose();
    }

}
