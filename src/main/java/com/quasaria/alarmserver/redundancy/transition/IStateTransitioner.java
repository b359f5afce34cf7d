/*
 * Contract for a server state change whose preconditions are checked apart from running it.
 */
package com.quasaria.alarmserver.redundancy.transition;

public interface IStateTransitioner {
	
	public abstract void transitionState() throws TransitionException;
	public abstract String getTransitionName();
	public abstract int getTransitionType();
	public abstract ITransitionValidationResult validatePreconditions();
}
