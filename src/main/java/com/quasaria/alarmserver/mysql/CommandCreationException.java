/*
 * Checked exception declared by the master and slave command builders; toString prefixes the
 * message.
 */
package com.quasaria.alarmserver.mysql;

public class CommandCreationException extends Exception {

	public CommandCreationException(String msg) {
		super(msg);
	}

	public String toString() {		
		return "Command Creation Exception: "+ getMessage();	
	}

}
