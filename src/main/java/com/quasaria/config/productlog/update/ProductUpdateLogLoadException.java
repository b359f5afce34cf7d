/*
 * A checked exception for a failure to read the update log; it keeps the cause both as the
 * standard cause and in its own field, which getWrappedException returns.
 */
package com.quasaria.config.productlog.update;

/**
 * The update log could not be read.
 */
public class ProductUpdateLogLoadException extends Exception
{
	private Throwable wrappedException;

	public ProductUpdateLogLoadException(String msg, Throwable wrappedException)
	{
		super(msg, wrappedException);
		this.wrappedException = wrappedException;
	}

	public Throwable getWrappedException()
	{
		return wrappedException;
	}
}
