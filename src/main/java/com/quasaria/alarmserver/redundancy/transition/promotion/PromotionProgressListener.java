package com.quasaria.alarmserver.redundancy.transition.promotion;

import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.slave.SlaveStoppingListener;
import com.quasaria.prod.util.IPrioritizable;

/**
 * This interface is for classes that want to be notified of major progress points in the promotion transition
 */
public interface PromotionProgressListener extends IPrioritizable, MasterStartingListener, SlaveStoppingListener{
	
	/**
	 * Fired first, before any slave activity is stopped. A full promotion then fires three
	 * stopping and three starting events before completion.
	 */
	public void promotionHasBegun();

	/**
	 * Fires only after both phases finish, and never after promotionFailureDetected.
	 */
	public void promotionCompleted();

	
	/**
	 * Receives the same RedundancyPromotionException that is thrown to the caller.
	 */
	public void promotionFailureDetected(Exception ex);	
}
