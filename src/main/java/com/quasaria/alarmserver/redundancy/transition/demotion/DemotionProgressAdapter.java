/*
 * No-op DemotionProgressListener, so a subclass overrides only the callbacks it needs.
 */
package com.quasaria.alarmserver.redundancy.transition.demotion;

public class DemotionProgressAdapter implements DemotionProgressListener {

	public void demotionHasBegun() {
	}

	public void serviceDeregisteringCompleted() {
	}

	public void masterServiceDiscovered() {
	}

	public void rmiSlaveToMasterConnectionStartupCompleted() {
	}

	public void databaseRestartCompleted() {
	}

	public void slaveServicePublished() {
	}

	public void masterProcessesShutdown() {
	}

	public void demotionCompleted() {
	}

	public void demotionFailureDetected(Exception ex) {
	}

	/**
	 * Priority 0 here, against Integer.MAX_VALUE in DemotionProgressDialog.
	 */
	public int getPriorityLevel() {
		return 0;
	}

	public void masterHealthMonitorStarted(){}	
}
