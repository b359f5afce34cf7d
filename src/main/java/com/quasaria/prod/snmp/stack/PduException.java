package com.quasaria.prod.snmp.stack;

/**
 * A PDU that cannot be built or sent as it stands.
 */
public class PduException extends Exception
{
	public PduException(String message)
	{
		super(message);
	}
}
