package com.quasaria.alarmserver.redundancy.polling.poller;

import java.io.Serializable;

/**
 * Represents the result of a poll of the Master Alarm Server.
 */
public class MasterPollingResult implements Serializable {
	
	/**
	 * Defaults to false, so a new result reports the master as down until setAlive(true) is
	 * called.
	 */
	private boolean isAlive;
	private String errorMessage;
	
	public MasterPollingResult() {
	}
	
	/**
	 * @return if the Master Alarm Server is still alive or not.
	 */
	public boolean isAlive() {
		return isAlive;
	}
	
	public void setAlive(boolean b) {
		isAlive = b;
	}
	
	/**
	 * If the Master Alarm Server is not alive, this returns the reason why. This is 
	 * generally an error message.  Otherwise this method returns <code>null</code>.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
}
