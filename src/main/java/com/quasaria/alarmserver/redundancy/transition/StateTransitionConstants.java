/*
 * Integer codes that getTransitionType returns to tell transition kinds apart; DemotionHandler
 * reports ABDICATION, which is 2.
 */
package com.quasaria.alarmserver.redundancy.transition;

public interface StateTransitionConstants {

	public static final int USURPTION = 1;
	public static final int ABDICATION = 2;
	public static final int REDIRECTION = 3;
	public static final int RECOVERY = 4;
	public static final int STARTUP = 5;
}
