/*
 * Demotion-specific TransitionException whose toString adds a fixed label: for example, message
 * "x" prints as "RedundancyDemotionException: x".
 */
package com.quasaria.alarmserver.redundancy.transition.demotion;

import com.quasaria.alarmserver.redundancy.transition.TransitionException;

public class RedundancyDemotionException extends TransitionException {

	public RedundancyDemotionException(String msg) {
		super(msg);
	}
	
	public String toString() {
		return "RedundancyDemotionException: " + getMessage();
	}
}
