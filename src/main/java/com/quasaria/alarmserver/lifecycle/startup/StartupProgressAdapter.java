/*
 * Implements every listener callback as a no-op, so subclasses override only the events they need.
 */
package com.quasaria.alarmserver.lifecycle.startup;

import com.quasaria.prod.process.manager.ProcessItem;

public class StartupProgressAdapter
	implements StartupProgressListener
{
	public void startupBegun()
	{
		//defaulted
	}

	public void alarmServerConfigurationLoaded ()
	{
		//defaulted
	}

	public void processItemStarted(ProcessItem processItem)
	{
		//defaulted
	}

	public void processStepCountChanged(int stepCount)
	{
		//defaulted
	}

	public void startupCompleted()
	{
		//defaulted
	}

	/**
	 * {@inheritDoc}
	 */
	public int getPriorityLevel()
	{
		// Priority level that Prioritizer reads when the starter reorders its listener list on
		// each add.
		return 0;
	}
}
