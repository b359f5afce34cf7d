package uk.co.westhawk.snmp.stack;

/**
 * A PDU that cannot be built or sent as it stands.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class PduException extends Exception
{
	public PduException(String message)
	{
		super(message);
	}
}
