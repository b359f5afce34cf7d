/*
 * Runtime exception whose text names a class that is not an interface; the text comes from
 * toString, while getMessage stays null because no message reaches the superclass.
 */
package com.quasaria.prod.util.notifier;

public class ListenerIsNotAnInterfaceException extends RuntimeException {

	private String msg;

	public ListenerIsNotAnInterfaceException(Class clazz) {
		this.msg = "Notification Class must be interfaces, which the following class is not: "
				+ clazz.getName();
	}

	@Override
	public String toString() {
		return msg;
	}

}
