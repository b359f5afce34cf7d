package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.OctetString;

/**
 * An OCTET STRING value.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class AsnOctets extends AsnObject
{
	public AsnOctets(String value)
	{
		this(new OctetString(value));
	}

	AsnOctets(OctetString value)
	{
		super(value);
	}

	public byte[] getBytes()
	{
		return ((OctetString)toVariable()).getValue();
	}
}
