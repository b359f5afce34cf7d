/*
 * Shows a progress dialog during server shutdown and advances it as shutdown events arrive. The
 * dialog gets one step at the start, one per process and one at the end, then hides and disposes
 * itself when shutdown completes.
 */
package com.quasaria.alarmserver.gui.frame;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.lifecycle.shutdown.ShutdownProgressListener;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

/**
 * Progress monitor that gets set up to monitor the shutdown process of the server.
 *
 */
public class ShutdownProgressMonitorDialog extends AbstractProgressMonitorDialog
                                           implements ShutdownProgressListener
{
	public ShutdownProgressMonitorDialog(Frame parent)
	{
		super(parent);
	}

	public String getTitle()
	{
		return "Shutting Down Alarm Server";
	}
	
	protected String getWaitLabelText()
	{
		return "Please Wait for Server Shutdown to Complete";
	}
	
	public void shutdownStarted(int processItemCount)
	{
		setCurrentStep(0);
		// The maximum leaves room for the start step, one step per process and the completion
		// step. For example, 3 processes give a maximum of 5: start reaches 1, the three processes
		// reach 4, and completion reaches 5.
		getProgressBar().setMaximum(processItemCount + 2);
		incrementStep();	// just to make step 1 visible
	}

	/**
	 * This takes the last step, then hides and disposes the dialog, so it must not be reused after
	 * shutdown completes.
	 */
	public void shutdownCompleted()
	{
		incrementStep();
		ServerTextMessenger.serverTextMsg("Shutdown Process Completed");
		setVisible(false);
		dispose();
	}
	
	public void shuttingDownProcess(ProcessItem item)
	{
		incrementStep();
	}
}
