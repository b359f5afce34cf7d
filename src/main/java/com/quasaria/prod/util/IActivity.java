package com.quasaria.prod.util;

/**
 * An interface for classes that perform some specific task within an AbstractTimedActivity
 *
 */
public interface IActivity
{
	/**
	 * Gets a description of the activity
	 * @return The description of the activity
	 */
	public String getDescription();
	
	/**
	 * Executes the task associated with this class
	 */
	public void execute() throws Exception;
}
