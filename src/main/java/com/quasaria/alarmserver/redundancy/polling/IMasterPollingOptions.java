package com.quasaria.alarmserver.redundancy.polling;

/**
 * An interface to get access to any required option information when starting the
 * <code>MasterPollingManager</code> for the first time.
 */
public interface IMasterPollingOptions {
	
	/**
	 * @return The number of milliseconds that the poller should wait between polls.
	 */
	public long getMasterPollingInterval();
}
