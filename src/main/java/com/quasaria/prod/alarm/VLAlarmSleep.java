/*
 * Supplies the prefix "sleep", giving the names sleep_keys, sleep_this, sleep_by_inheritance and
 * sleep_key.
 */
package com.quasaria.prod.alarm;

import java.awt.Color;

public class VLAlarmSleep extends VLAlarmSuppression {

	public static final Color SLEEP_COLOR = new Color(195, 68, 0); 
	public static final Color SLEEP_INHERITED_COLOR = new Color(231, 141, 87);
	
	String getPrefix() {
		return "sleep";
	}
}
