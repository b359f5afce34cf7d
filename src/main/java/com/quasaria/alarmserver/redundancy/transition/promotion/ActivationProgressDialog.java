/*
 * Shows promotion progress as an eight-step bar by acting as a PromotionProgressListener. Each of
 * the eight callbacks, from promotionHasBegun through promotionCompleted, advances the bar by one
 * step. The begin and complete callbacks also post a server text message. The dialog hides and
 * disposes itself when promotion completes or fails. It reports the highest priority level, so it
 * ranks first among prioritized listeners.
 */
package com.quasaria.alarmserver.redundancy.transition.promotion;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

public class ActivationProgressDialog extends AbstractProgressMonitorDialog implements PromotionProgressListener {

	/**
	 * Matches the eight callbacks that call incrementStep: begin, three slave-stopping steps,
	 * three master-starting steps and completion.
	 */
	private static final int PROGRESS_STEP_COUNT = 8;
	
	public ActivationProgressDialog(Frame parent) {
		super(parent);
	}
	protected void init() {
		super.init();
		getProgressBar().setMaximum(PROGRESS_STEP_COUNT);
	}
	public String getTitle() {
		return "Activating Redundant Server";
	}
	protected String getWaitLabelText() {
		return "Please Wait for Server Activation to Complete";
	}
	public void promotionHasBegun() {
		ServerTextMessenger.serverTextMsg("Activating Redundant Server");
		incrementStep();
	}
	public void serviceDeregisteringCompleted() {
		incrementStep();
	}
	public void masterHealthMonitorStopped() {
		incrementStep();
	}
	public void rmiSlaveToMasterConnectionShutdownCompleted() {
		incrementStep();
	}
	public void databaseRestartCompleted() {
		incrementStep();
	}
	public void masterServicePublished() {
		incrementStep();
	}
	public void masterProcessesStarted() {
		incrementStep();
	}
	public void promotionCompleted() {
		ServerTextMessenger.serverTextMsg("Redundant Server Activation Complete");
		incrementStep();
		closeDialog();
	}
	public void promotionFailureDetected(Exception ex) {
		// Failure closes the dialog without stepping, so the bar is left short of its maximum of 8
		// when it disappears.
		closeDialog();
	}
	
	/**
	 * This dialog is notified with the highest priority level.
	 * @see com.quasaria.prod.util.IPrioritizable#getPriorityLevel()
	 */
	public int getPriorityLevel() {
		return Integer.MAX_VALUE;
	}
	/**
	 * Hides the window before disposing it; both completion and failure end here.
	 */
	private void closeDialog() {
		this.setVisible(false);
		this.dispose();
	}
}
