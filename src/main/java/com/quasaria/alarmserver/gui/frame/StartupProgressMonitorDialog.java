package com.quasaria.alarmserver.gui.frame;

import com.quasaria.alarmserver.lifecycle.startup.IServerStarter;
import com.quasaria.alarmserver.lifecycle.startup.StartupProgressListener;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

/**
 * Progress monitor that gets set up to monitor the startup process of the server.
 *
 */
public class StartupProgressMonitorDialog extends AbstractProgressMonitorDialog
                                          implements StartupProgressListener
{
	private IServerStarter serverStarter;
	
	/**
	 * Listens from construction until startupCompleted removes it, so each instance follows one
	 * startup only.
	 */
	public StartupProgressMonitorDialog(Frame parent, IServerStarter	serverStarter)
	{
		super(parent);
		this.serverStarter = serverStarter;
		serverStarter.addStartupProgressListener(this);
	}

	public String getTitle()
	{
		return "Starting Alarm Server";
	}

	protected String getWaitLabelText()
	{
		return "Please Wait for Alarm Server Startup to Complete";
	}

	public void startupBegun()
	{
		// Show the dialog from a separate thread
		Thread startupMonitor = new Thread(new Runnable() {
			public void run() {
				pack();
				setLocationRelativeTo(getParent());
				setVisible(true);
			}
		}, "StartupProgressMonitor Display Thread");
		startupMonitor.start();
		// Counts the start itself as the first step.
		incrementStep();	// just to make step 1 visible
	}

	public void processItemStarted(ProcessItem item)
	{
		incrementStep();
	}

	public void startupCompleted()
	{
		// Jump to the end of the progress bar
		setCurrentStep(getProgressBar().getMaximum());
		
		// Our work is done and we don't want to clutter up the ServerStarter's
		// listener list
		serverStarter.removeStartupProgressListener(this);
		
		// Tidy up.
		setVisible(false);
		dispose();
	}
	
	public void processStepCountChanged(int stepCount)
	{
		// Two steps beyond stepCount are reserved for startupBegun and
		// alarmServerConfigurationLoaded. A stepCount of 4 gives a maximum of 6.
		getProgressBar().setMaximum(stepCount+2);
	}
	
	public int getPriorityLevel()
	{
		return Integer.MAX_VALUE;
	}
	
	public void alarmServerConfigurationLoaded()
	{
		incrementStep();
	}
		
}
