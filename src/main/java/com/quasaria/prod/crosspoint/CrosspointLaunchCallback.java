/*
 * Receives a crosspoint launch's progress: a start notice, error messages with a title, and a
 * completion notice.
 */
package com.quasaria.prod.crosspoint;

public interface CrosspointLaunchCallback
{
	public void crosspointLaunchStarted();
	public void crosspointLaunchError( String message, String title );
	public void crosspointLaunchCompleted();
}
