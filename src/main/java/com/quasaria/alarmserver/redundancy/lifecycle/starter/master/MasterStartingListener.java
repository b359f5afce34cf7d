/*
 * Callbacks MasterStarter fires after its database, process and publish steps succeed.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter.master;

public interface MasterStartingListener {
	
	public void databaseRestartCompleted();
	public void masterServicePublished();
	public void masterProcessesStarted();
}
