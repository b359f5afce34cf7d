package com.quasaria.alarmserver.lifecycle.shutdown;

import com.quasaria.prod.process.manager.ProcessItem;

/**
 * Gets shutdownStarted first, shuttingDownProcess once per stopping process, then
 * shutdownCompleted.
 */
public interface ShutdownProgressListener {
	
	/**
	 * Signals the start of server shutdown<br>
	 * @param processItemCount Number of process items to shutdown
	 */
	void shutdownStarted(int processItemCount);
	
	/**
	 * Process is being shutdown
	 * @param processItem The process being shutdown
	 */
	void shuttingDownProcess(ProcessItem processItem);
	
	/**
	 * Signals the completion of server shutdown
	 */
	void shutdownCompleted();

}
