package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.Integer32;

/**
 * An INTEGER (Integer32) value.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class AsnInteger extends AsnObject
{
	public AsnInteger(int value)
	{
		super(new Integer32(value));
	}

	public int getValue()
	{
		return ((Integer32)toVariable()).getValue();
	}
}
