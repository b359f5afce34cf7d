/*
 * Receives startup events: the expected step count, the start of startup, configuration loaded,
 * each registered process, then completion.
 */
package com.quasaria.alarmserver.lifecycle.startup;

import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.IPrioritizable;

public interface StartupProgressListener
	extends IPrioritizable
{
	public void startupBegun();

	public void alarmServerConfigurationLoaded ();

	public void processItemStarted(ProcessItem processItem);

	/**
	 * AlarmServerStarter passes 12, before calling startupBegun.
	 */
	public void processStepCountChanged(int stepCount);

	public void startupCompleted();

}
