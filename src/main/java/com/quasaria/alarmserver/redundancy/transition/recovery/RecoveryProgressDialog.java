/*
 * Shows recovery progress as a six-step bar by acting as a RecoveryProgressListener. Each callback
 * from recoveryHasBegun through recoveryCompleted advances the bar by one step. Completion and
 * failure post a server text message, then hide and dispose the dialog. It reports the highest
 * priority level.
 */
package com.quasaria.alarmserver.redundancy.transition.recovery;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.util.AbstractProgressMonitorDialog;

import java.awt.Frame;

public class RecoveryProgressDialog extends AbstractProgressMonitorDialog implements RecoveryProgressListener {

	/**
	 * Matches the six stepping callbacks: begin, will stop, stopped, will start, started and
	 * completed.
	 */
	private static final int PROGRESS_STEP_COUNT = 6;
	
	public RecoveryProgressDialog(Frame parent) {
		super(parent);
	}
	protected void init() {
		super.init();
		getProgressBar().setMaximum(PROGRESS_STEP_COUNT);
	}
	public String getTitle() {
		return "Recovery Progress";
	}
	protected String getWaitLabelText() {
		return "A transition failure was encountered.  Attempting recovery.";
	}
	public void recoveryHasBegun() {
		ServerTextMessenger.serverTextMsg("Recovering from transition failure");
		incrementStep();
	}
	public void serverWillBeStopped() {
		incrementStep();
	}
	public void serverStopped() {
		incrementStep();
	}
	public void serverWillBeStarted() {
		incrementStep();
	}
	public void serverStarted() {
		incrementStep();
	}
	public void recoveryCompleted() {
		ServerTextMessenger.serverTextMsg("Recovery Complete");
		incrementStep();
		closeDialog();
	}
	public void recoveryFailureDetected(Exception ex) {
		// The text includes the exception's toString, e.g. the exception class name followed by
		// "Recovery Failure: timeout". The dialog closes without a final step.
		ServerTextMessenger.serverTextMsg("Recovery Failed: " + ex.toString());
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
