package uk.co.westhawk.snmp.stack;

import org.snmp4j.PDU;
import org.snmp4j.Target;

import java.util.Iterator;
import java.util.Vector;

/**
 * A PDU bound to the SnmpContext it is sent to. Subclasses give its type and header.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public abstract class Pdu
{
	private final SnmpContext context;
	private Vector varbinds = new Vector();

	protected Pdu(SnmpContext context)
	{
		this.context = context;
	}

	/**
	 * Traps get no answer, so a trap sent to a broadcast address needs nothing more than the one
	 * datagram; the status only matters to requests, which this stack sends through SnmpManager.
	 */
	public void setBroadcastStatus(boolean broadcast)
	{
	}

	/**
	 * @param varbinds varbind elements, sent in order
	 */
	public void setResponseVarbinds(Vector varbinds)
	{
		this.varbinds = varbinds;
	}

	public Target getTarget()
	{
		return context.createTarget(getVersion());
	}

	/**
	 * @return an org.snmp4j.mp.SnmpConstants version
	 */
	protected abstract int getVersion();

	/**
	 * Builds the SNMP4J PDU to send.
	 */
	public PDU toPDU() throws PduException
	{
		PDU pdu = createPDU();
		try
		{
			for (Iterator it = varbinds.iterator(); it.hasNext(); )
				pdu.add(((varbind)it.next()).toVariableBinding());
		}
		catch (RuntimeException ex)
		{
			throw new PduException("Invalid varbind: " + ex.getMessage());
		}
		return pdu;
	}

	protected abstract PDU createPDU() throws PduException;
}
