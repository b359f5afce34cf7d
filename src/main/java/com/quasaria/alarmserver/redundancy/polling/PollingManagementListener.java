/*
 * Receives the poll manager's events: started, master reported unhealthy with a reason, stopped.
 */
package com.quasaria.alarmserver.redundancy.polling;

public interface PollingManagementListener {

	public abstract void pollingStarted();

	public abstract void pollingFailureReported(String errorMessage);

	public abstract void pollingTerminated();

}
