/*
 * Shows alarm server startup progress in a dialog fed by server start, master start and slave
 * start events. init places the bar at 5 of 12. serverStartingStarted then moves it to a point
 * that depends on the start type before calling incrementStep, and each later event calls
 * incrementStep once. Completion or failure hides and disposes the dialog.
 */
package com.quasaria.alarmserver.redundancy.transition.startup;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

public class StartupProgressDialog extends AbstractProgressMonitorDialog implements StartupProgressListener
{
    /**
     * Value placed on the bar in init, before any start event arrives.
     */
    private static final int STARTING_STEP_COUNT = 5;
    private static final int TOTAL_STEP_COUNT = 12;
    private static final int MASTER_STARTUP_STEP_COUNT = 5;
    private static final int SLAVE_STARTUP_STEP_COUNT = 7;


    public StartupProgressDialog(Frame parent)
    {
        super(parent);
    }


    protected void init()
    {
        super.init();

        // Begin past the initial starting steps.

        getProgressBar().setValue(STARTING_STEP_COUNT);
        getProgressBar().setMaximum(TOTAL_STEP_COUNT);
    }


    public String getTitle()
    {
        return "Starting Alarm Server";
    }


    protected String getWaitLabelText()
    {
        return "Please Wait for Alarm Server Startup to Complete";
    }

    // ServerStarterListener

    public void serverStartingStarted(int startType)
    {
        int revisedStartingPoint = 0;

        // Start type 0 resets the bar to 7 (SLAVE_STARTUP_STEP_COUNT) and start type 1 resets it
        // to 5 (MASTER_STARTUP_STEP_COUNT). Any other value only prints a message and leaves the
        // point at 0, so the bar drops back to 0 before incrementStep.
        switch (startType)
        {
            case 0:
                revisedStartingPoint = SLAVE_STARTUP_STEP_COUNT;
                break;

            case 1:
                revisedStartingPoint = MASTER_STARTUP_STEP_COUNT;
                break;

            default:
                System.out.println("Unrecognized Server Start Type: " + startType);
                break;
        }

        getProgressBar().setValue(revisedStartingPoint);

        incrementStep();
    }


    public void serverStartingFailure(String failureMsg)
    {
        // The dialog closes first, and the failure text then goes to the server text messenger.
        closeDialog();

        ServerTextMessenger.serverTextMsg("Startup Failure: " + failureMsg);
    }


    public void serverStartingComplete(int startType)
    {
        ServerTextMessenger.serverTextMsg("Alarm Server Startup Complete");
        incrementStep();
        closeDialog();
    }


    private void closeDialog()
    {
        setVisible(false);
        dispose();
    }

    // MasterStartingListener

    public void databaseRestartCompleted()
    {
        incrementStep();
    }


    public void masterServicePublished()
    {
        incrementStep();
    }


    public void masterProcessesStarted()
    {
        incrementStep();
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


    public void slaveServicePublished()
    {
        incrementStep();
    }


    public void masterHealthMonitorStarted()
    {
        incrementStep();
    }

}
