/*
 * Checked exception carrying only a message; toString shows the message after a fixed class-name
 * prefix.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.stopper;

public class ServerStopException extends Exception
{
	public ServerStopException(String msg)
	{
		super(msg);
	}
	
	public String toString()
	{
		return "ServerStopException: " + getMessage();
	}

}
