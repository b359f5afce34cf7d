package com.quasaria.alarmserver.graphics;

/**
 * Signals that a problem occurred while attempting to retrieve the Image Set.
 */
public class ImageSetRetrievalException extends Exception
{
	/**
	 * Creates a new Image Set exception with the given message.
	 * @param msg to attach to the exception.
	 */
	public ImageSetRetrievalException(String msg)
	{
		// Carries only a message; wrapped exceptions are passed in as their toString text.
		super(msg);
	}
}
