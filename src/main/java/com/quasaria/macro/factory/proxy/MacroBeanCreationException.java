/*
 * Checked exception raised when a concrete macro bean cannot be created.
 */
package com.quasaria.macro.factory.proxy;

public class MacroBeanCreationException extends Exception
{
	public MacroBeanCreationException(String msg)
	{
		super(msg);
	}
	
	public MacroBeanCreationException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
