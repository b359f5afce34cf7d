package com.quasaria.prod.util;

/**
 * Outcome of an IActivity run with a time limit; by these contracts, normal completion excludes
 * both a timeout and a caught exception.
 */
public interface ITimedActivityResult
{
	/**
	 * Checks if the activity completed without throwing an exception or timing out
	 * @return true if the activity completed normally, false otherwise
	 */
	public boolean didActivityCompleteNormally();
	
	
	/**
	 * Determines if the activity timed out
	 * @return true if the activity timed out, false otherwise
	 */
	public boolean didActivityTimeout();
	
	/**
	 * Checks if the activity threw an exception
	 * @return true if activity threw an exception, false otherwise
	 */
	public boolean didActivityThrowException();
	
	/**
	 * Returns the exception thrown by the activity
	 * @return the exception caught during the activity, null if there was no exception thrown.
	 */
	public Exception getCaughtActivityException();
}
