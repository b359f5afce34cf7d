package com.quasaria.prod.snmp.stack;

import org.snmp4j.smi.Integer32;

/**
 * An INTEGER (Integer32) value.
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
