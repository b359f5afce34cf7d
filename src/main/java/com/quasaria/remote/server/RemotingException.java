package com.quasaria.remote.server;

/**
 * Represents an exception that was thrown specifically during remoting transactions.
 */
public class RemotingException extends Exception
{
	/**
	 * Holds only a message; wrapped causes survive as their toString text.
	 */
	public RemotingException(String msg)
	{
		super(msg);
	}
}
