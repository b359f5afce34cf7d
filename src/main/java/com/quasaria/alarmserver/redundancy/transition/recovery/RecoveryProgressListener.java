package com.quasaria.alarmserver.redundancy.transition.recovery;

import com.quasaria.prod.util.IPrioritizable;

/**
 * This interface is for classes that want to be notified of major progress points in the recovery transition.
 */
public interface RecoveryProgressListener extends IPrioritizable{

	/**
	 * Events arrive in declaration order. serverStopped follows even when stopping failed.
	 */
	public void recoveryHasBegun();

	public void serverWillBeStopped();

	public void serverStopped();

	public void serverWillBeStarted();

	public void serverStarted();

	public void recoveryCompleted();

	/**
	 * Only a start failure triggers this, and recoveryCompleted then never fires.
	 */
	public void recoveryFailureDetected(Exception ex);
	
}
