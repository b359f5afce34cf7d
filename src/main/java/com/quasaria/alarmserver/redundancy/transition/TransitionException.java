/*
 * Checked base exception for failed transitions, extended by the demotion and recovery-limit
 * errors.
 */
package com.quasaria.alarmserver.redundancy.transition;

public class TransitionException extends Exception {

	public TransitionException() {
		super();
	}
	
	public TransitionException(String msg) {
		super(msg);
	}
}
