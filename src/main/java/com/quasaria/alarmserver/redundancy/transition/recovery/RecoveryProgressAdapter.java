/*
 * Implements every recovery progress callback as a no-op, so subclasses override only what they
 * need. It reports priority level 0.
 */
package com.quasaria.alarmserver.redundancy.transition.recovery;

public class RecoveryProgressAdapter implements RecoveryProgressListener {
	public void recoveryHasBegun() {}
	public void serverWillBeStopped() {	}
	public void serverStopped() {}
	public void serverWillBeStarted() {}
	public void serverStarted() {}
	public void recoveryCompleted() {}
	public void recoveryFailureDetected(Exception ex) {}
	public int getPriorityLevel(){ return 0; }
}
