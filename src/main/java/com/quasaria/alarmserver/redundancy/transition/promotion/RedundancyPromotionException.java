/*
 * Reports a failed promotion with a message only. toString prefixes that message with
 * "RedundancyPromotionException: " in place of the full class name.
 */
package com.quasaria.alarmserver.redundancy.transition.promotion;

import com.quasaria.alarmserver.redundancy.transition.TransitionException;

public class RedundancyPromotionException extends TransitionException{

	public RedundancyPromotionException(String msg){
		super(msg);
	}
	
	public String toString(){
		return "RedundancyPromotionException: " + getMessage();
	}
}
