/*
 * Checked exception, with or without a message, for the configuration load code.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadException extends Exception
{
	public VLConfigLoadException ()
	{
		super ();
	}

	public VLConfigLoadException (String szMessage)
	{
		super (szMessage);
	}
}
