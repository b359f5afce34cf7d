package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

import java.io.Serializable;

/**
 * One SNMP value. The encoding is left to SNMP4J; toString gives the value as text.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class AsnObject implements Serializable
{
	private final Variable variable;

	protected AsnObject(Variable variable)
	{
		this.variable = variable;
	}

	/**
	 * Wraps a value received from SNMP4J: OCTET STRINGs become AsnOctets, INTEGERs AsnInteger.
	 */
	public static AsnObject fromVariable(Variable variable)
	{
		if (variable instanceof OctetString)
			return new AsnOctets((OctetString)variable);
		if (variable instanceof Integer32)
			return new AsnInteger(((Integer32)variable).getValue());
		return new AsnObject(variable);
	}

	public Variable toVariable()
	{
		return variable;
	}

	public String toString()
	{
		return variable.toString();
	}
}
