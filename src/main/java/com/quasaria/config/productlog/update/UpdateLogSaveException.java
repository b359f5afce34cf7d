package com.quasaria.config.productlog.update;

/**
 * A product update could not be written to the database or the update log.
 */
public class UpdateLogSaveException extends Exception
{
	private Throwable wrappedException;

	public UpdateLogSaveException(String msg, Throwable wrappedException)
	{
		super(msg, wrappedException);
		this.wrappedException = wrappedException;
	}

	public Throwable getWrappedException()
	{
		return wrappedException;
	}
}
