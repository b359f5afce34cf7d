/*
 * A progress window driven by demotion callbacks: each progress callback advances the bar one
 * step, and the window closes on completion or failure.
 */
package com.quasaria.alarmserver.redundancy.transition.demotion;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

public class DemotionProgressDialog
	extends AbstractProgressMonitorDialog
	implements DemotionProgressListener {
	
	/**
	 * One step per progress callback: begin, deregistering, master discovered, RMI connection,
	 * database restart, slave published, master shutdown, health monitor and completion. The bar
	 * is full only if each fires once.
	 */
	private static final int PROGRESS_STEP_COUNT = 9;
	
	public DemotionProgressDialog(Frame parent) {
		super(parent);
	}
	
	protected void init() {
		super.init();
		getProgressBar().setMaximum(PROGRESS_STEP_COUNT);
	}	
	  
	public String getTitle() {
		return "Demoting Server to Redundant Status";
	}
	
	protected String getWaitLabelText() {
		return "Please Wait for Server Demotion to Complete";
	}
	
	public void demotionHasBegun() {
		ServerTextMessenger.serverTextMsg("Demoting Server to Redundant Status");
		incrementStep();
	}
	
	public void serviceDeregisteringCompleted() {			
		incrementStep();
	}
	
	public void masterServiceDiscovered() {
		incrementStep();
	}
	
	public void rmiSlaveToMasterConnectionStartupCompleted() {
		incrementStep();
	}
	
	public void databaseRestartCompleted() {	
		incrementStep();
	}
	
	public void slaveServicePublished() {
		incrementStep();
	}	
	
	public void masterProcessesShutdown() {
		incrementStep();
	}
	
	public void masterHealthMonitorStarted(){
		incrementStep();
	}	
	
	public void demotionCompleted() {
		ServerTextMessenger.serverTextMsg("Server Demotion Complete");
		// The step is counted before closing, so the bar reaches nine of nine as the window goes
		// away.
		incrementStep();
		closeDialog();
	}
	
	public void demotionFailureDetected(Exception ex) {
		// Closes without advancing the bar or sending a server message.
		closeDialog();
	}
	
	public int getPriorityLevel() {
		// The highest possible int priority.
		return Integer.MAX_VALUE;
	}
	
	private void closeDialog() {
		setVisible(false);
		dispose();	
	}
}
