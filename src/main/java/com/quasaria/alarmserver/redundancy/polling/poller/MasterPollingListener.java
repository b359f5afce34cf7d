/*
 * Callback receiving each master health poll result, alive or not.
 */
package com.quasaria.alarmserver.redundancy.polling.poller;

public interface MasterPollingListener {

	public abstract void pollingComplete(MasterPollingResult pollingResult);

}
