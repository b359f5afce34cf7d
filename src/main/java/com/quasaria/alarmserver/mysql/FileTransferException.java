/*
 * Checked exception for a failed file transfer; toString prefixes its message with a fixed label.
 */
package com.quasaria.alarmserver.mysql;

public class FileTransferException extends Exception {

	public FileTransferException(String msg) {
		super(msg);		
	}
	
	public String toString() {
		return "File Transfer failed: "+ getMessage();
	}
}
