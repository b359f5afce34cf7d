/*
 * Reports a failed recovery, built from a message alone.
 */
package com.quasaria.alarmserver.redundancy.transition.recovery;

import com.quasaria.alarmserver.redundancy.transition.TransitionException;

public class RecoveryFailureException extends TransitionException{

	public RecoveryFailureException(String msg){
		super(msg);
	}
}
