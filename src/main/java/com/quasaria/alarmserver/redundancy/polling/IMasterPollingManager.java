/*
 * Contract for starting and stopping master health polling and subscribing to its events.
 */
package com.quasaria.alarmserver.redundancy.polling;

public interface IMasterPollingManager {


	public abstract void addPollingListener(PollingManagementListener listener);

	public abstract void removePollingListener(PollingManagementListener listener);

	public abstract void startPolling();

	public abstract void stopPolling();

}
