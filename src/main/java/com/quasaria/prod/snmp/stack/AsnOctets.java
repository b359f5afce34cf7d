package com.quasaria.prod.snmp.stack;

import org.snmp4j.smi.OctetString;

/**
 * An OCTET STRING value.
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
