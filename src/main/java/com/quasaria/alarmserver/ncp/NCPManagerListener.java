/*
 * Callbacks that NCPManager calls when a unit IP is registered or unregistered.
 */
package com.quasaria.alarmserver.ncp;

public interface NCPManagerListener
{
	public void ncpAdded(String ip);
	
	public void ncpRemoved(String ip);
}
