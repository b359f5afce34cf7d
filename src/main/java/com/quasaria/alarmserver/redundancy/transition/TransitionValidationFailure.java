/*
 * Failed validation result: it always reports an invalid state and returns the message given at
 * construction, which may be null.
 */
package com.quasaria.alarmserver.redundancy.transition;

public class TransitionValidationFailure implements ITransitionValidationResult {
	
	private String msg;
	
	public TransitionValidationFailure(String msg) {
		this.msg = msg;
	}

	public boolean hasValidTransitionState() {
		return false;
	}
	
	public String getInvalidationMessage() {
		return msg;
	}
}
