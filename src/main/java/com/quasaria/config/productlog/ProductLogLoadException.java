package com.quasaria.config.productlog;

/**
 * A product log file could not be read.
 */
public class ProductLogLoadException extends Exception
{
	private Throwable wrappedException;

	public ProductLogLoadException(String msg, Throwable wrappedException)
	{
		super(msg, wrappedException);
		this.wrappedException = wrappedException;
	}

	public Throwable getWrappedException()
	{
		return wrappedException;
	}
}
