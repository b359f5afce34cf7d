/*
 * Callbacks SlaveStarter fires in this order: master discovered, RMI connected, database started,
 * health monitor started, service published.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter.slave;

public interface SlaveStartingListener
{
	public void masterServiceDiscovered();
	public void rmiSlaveToMasterConnectionStartupCompleted();
	public void databaseRestartCompleted();
	public void slaveServicePublished();
	public void masterHealthMonitorStarted();
}
