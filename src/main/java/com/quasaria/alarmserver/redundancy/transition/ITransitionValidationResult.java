/*
 * The result of a precondition check: a pass flag, plus an explanation when the check fails.
 */
package com.quasaria.alarmserver.redundancy.transition;

public interface ITransitionValidationResult {
	
	public boolean hasValidTransitionState();
	public String getInvalidationMessage();
}
