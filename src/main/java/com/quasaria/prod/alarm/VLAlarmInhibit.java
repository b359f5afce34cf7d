/*
 * Supplies the prefix "inhibit", so the suppression names become inhibit_keys, inhibit_this,
 * inhibit_by_inheritance and inhibit_key.
 */
package com.quasaria.prod.alarm;

import java.awt.Color;

public class VLAlarmInhibit extends VLAlarmSuppression {
	private static final String INHIBIT_PREFIX = "inhibit";
	
	public static final String INHIBIT_TABLE = INHIBIT_PREFIX + SUPPRESS_TABLE_SUFFIX; 
	
	public static final Color INHIBIT_COLOR = Color.blue; 
	public static final Color INHIBIT_INHERITED_COLOR = new Color(170, 170, 255);

	String getPrefix() {
		return INHIBIT_PREFIX;
	}
	
	
}
