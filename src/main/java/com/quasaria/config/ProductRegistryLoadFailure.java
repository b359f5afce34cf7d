package com.quasaria.config;

/**
 * The product registry could not be read from the product jar directory.
 */
public class ProductRegistryLoadFailure extends Exception
{
	public ProductRegistryLoadFailure(String msg)
	{
		super(msg);
	}
}
