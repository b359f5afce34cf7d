/*
 * Passing validation result: it is always valid and its message is null, so the message means
 * something only on failure.
 */
package com.quasaria.alarmserver.redundancy.transition;

public class TransitionValidationSuccess implements ITransitionValidationResult {
	
	public TransitionValidationSuccess() {
		
	}

	public boolean hasValidTransitionState() {
		return true;
	}
	
	public String getInvalidationMessage() {
		return null;
	}
}
