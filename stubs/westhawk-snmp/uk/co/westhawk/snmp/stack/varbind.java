package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

import java.io.Serializable;

/**
 * An OID with its value.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class varbind implements Serializable
{
	private final String oid;
	private final AsnObject value;

	public varbind(String oid, AsnObject value)
	{
		this.oid = oid;
		this.value = value;
	}

	public varbind(VariableBinding binding)
	{
		this(binding.getOid().toDottedString(), AsnObject.fromVariable(binding.getVariable()));
	}

	public String getOid()
	{
		return oid;
	}

	public AsnObject getValue()
	{
		return value;
	}

	public VariableBinding toVariableBinding()
	{
		return new VariableBinding(new OID(oid), value.toVariable());
	}

	public String toString()
	{
		return oid + " = " + value;
	}
}
