/*
 * No-op implementation of every ServerStarterListener callback, including those inherited from the
 * master and slave listener interfaces, so a subclass overrides only the events it needs.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter;

public class ServerStartupAdapter implements ServerStarterListener {

	public void serverStartingStarted(int mastOrSlave) {}
	public void serverStartingComplete(int mastOrSlave) {}
	
	public void databaseRestartCompleted() {}
	public void masterServicePublished() {}
	public void masterProcessesStarted() {}


	public void masterServiceDiscovered() {}
	public void rmiSlaveToMasterConnectionStartupCompleted() {}
	public void slaveServicePublished() {}
	public void masterHealthMonitorStarted()	{}	
	
	public void serverStartingFailure( String failureMsg ) {}

}
