package com.quasaria.config;

/**
 * No product in the registry has the OID asked for.
 */
public class ProductNotFoundException extends Exception
{
	public ProductNotFoundException(String msg)
	{
		super(msg);
	}
}
