/*
 * One callback interface for a whole demotion: it inherits the stop and start stage events and
 * adds begin, completion and failure, plus a priority from IPrioritizable.
 */
package com.quasaria.alarmserver.redundancy.transition.demotion;

import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.stopper.master.MasterStoppingListener;
import com.quasaria.prod.util.IPrioritizable;

public interface DemotionProgressListener
	extends IPrioritizable, MasterStoppingListener, SlaveStartingListener {

	public void demotionHasBegun();

	public void demotionCompleted();

	public void demotionFailureDetected(Exception ex);
}
