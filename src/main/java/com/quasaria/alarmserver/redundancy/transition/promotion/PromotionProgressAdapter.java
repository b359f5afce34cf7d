/*
 * Implements every promotion progress callback as a no-op, so a subclass overrides only the steps
 * it needs. Its priority level is 0, far below the Integer.MAX_VALUE of the dialogs.
 */
package com.quasaria.alarmserver.redundancy.transition.promotion;

public class PromotionProgressAdapter implements PromotionProgressListener {
	public void promotionHasBegun(){}
	public void serviceDeregisteringCompleted() {}
	public void masterHealthMonitorStopped() {}
	public void rmiSlaveToMasterConnectionShutdownCompleted() {}
	public void databaseRestartCompleted() {}
	public void masterServicePublished() {}
	public void masterProcessesStarted() {}
	public void promotionCompleted(){}
	public void promotionFailureDetected(Exception ex){}
	public int getPriorityLevel(){ return 0; }
}
