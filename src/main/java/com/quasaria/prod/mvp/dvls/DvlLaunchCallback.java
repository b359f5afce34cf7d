package com.quasaria.prod.mvp.dvls;

/**
 * This interface project usage should implement in order to know when the DvlLauncher is executed.
 * I. e. it informs about launch started, when launch completed and when the error occurred.  
 */
public interface DvlLaunchCallback
{
	/**
	 * Invoked once DvlLauncher.execute() has connected to the MVP server and is about to send the launch request.
	 */
	public void dvlLaunchStarted();
	
	/**
	 * Invoked in case of error during DvlLauncher.execute() method execution.  
	 */
	public void dvlLaunchError(String message, String title);
	
	/**
	 * Invoked when the launch request sent by DvlLauncher.execute() has been answered.
	 */	
	public void dvlLaunchCompleted();
}
