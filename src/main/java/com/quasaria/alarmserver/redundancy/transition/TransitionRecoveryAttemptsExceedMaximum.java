/*
 * TransitionException subtype carrying only a message, so callers can catch it separately.
 */
package com.quasaria.alarmserver.redundancy.transition;

public class TransitionRecoveryAttemptsExceedMaximum extends TransitionException {

	public TransitionRecoveryAttemptsExceedMaximum(String msg) {
		super(msg);
	}

}
