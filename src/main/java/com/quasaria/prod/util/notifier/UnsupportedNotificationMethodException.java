/*
 * Checked exception whose toString gives the method's name and full signature, while getMessage
 * stays null because no message reaches the superclass.
 */
package com.quasaria.prod.util.notifier;

import java.lang.reflect.Method;

public class UnsupportedNotificationMethodException extends Exception {

	private String msg;

	public UnsupportedNotificationMethodException(Method m) {
		msg = "Could not issue event for: " + m.getName()
				+ ": proxied notifier does not support this method. "
				+ m.toString();
	}

	@Override
	public String toString() {
		return msg;
	}
}
