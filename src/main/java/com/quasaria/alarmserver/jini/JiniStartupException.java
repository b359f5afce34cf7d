/*
 * Checked startup failure whose toString puts a fixed notice before the message.
 */
package com.quasaria.alarmserver.jini;

public class JiniStartupException extends Exception
{
	public JiniStartupException(String msg) {
	    super(msg);
    }


	public String toString() 
	{
		return "Could not start jini starter: " + getMessage();
	}
}
