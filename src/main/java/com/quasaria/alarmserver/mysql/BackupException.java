/*
 * Checked exception for backup creation failure; toString prefixes its message with a fixed label.
 */
package com.quasaria.alarmserver.mysql;

public class BackupException extends Exception {

	public BackupException(String msg) {
		super(msg);		
	}
	
	public String toString() {
		return "Backup Creation Failure: "+getMessage();		
	}
}
