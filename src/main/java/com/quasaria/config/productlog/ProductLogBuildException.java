package com.quasaria.config.productlog;

/**
 * A product log could not be built from the product registry, or not written.
 */
public class ProductLogBuildException extends Exception
{
	private Throwable wrappedException;

	public ProductLogBuildException(String msg, Throwable wrappedException)
	{
		super(msg, wrappedException);
		this.wrappedException = wrappedException;
	}

	public Throwable getWrappedException()
	{
		return wrappedException;
	}
}
