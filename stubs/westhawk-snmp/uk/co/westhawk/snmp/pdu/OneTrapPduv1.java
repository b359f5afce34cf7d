package uk.co.westhawk.snmp.pdu;

import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * One SNMPv1 trap: enterprise, agent address, generic and specific trap number, time stamp and
 * the varbinds.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class OneTrapPduv1 extends Pdu
{
	private String enterprise;
	private int genericTrap;
	private int specificTrap;
	private long timeTicks;
	private byte[] ipAddress = new byte[4];

	public OneTrapPduv1(SnmpContext context)
	{
		super(context);
	}

	public String getEnterprise()
	{
		return enterprise;
	}

	public void setEnterprise(String enterprise)
	{
		this.enterprise = enterprise;
	}

	public int getGenericTrap()
	{
		return genericTrap;
	}

	public void setGenericTrap(int genericTrap)
	{
		this.genericTrap = genericTrap;
	}

	public int getSpecificTrap()
	{
		return specificTrap;
	}

	public void setSpecificTrap(int specificTrap)
	{
		this.specificTrap = specificTrap;
	}

	/**
	 * @param timeTicks the sender's up time in hundredths of a second
	 */
	public void setTimeTicks(long timeTicks)
	{
		this.timeTicks = timeTicks;
	}

	/**
	 * @param ipAddress the four bytes of the agent address the trap names as its source
	 */
	public void setIpAddress(byte[] ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	protected int getVersion()
	{
		return SnmpConstants.version1;
	}

	protected PDU createPDU() throws PduException
	{
		PDUv1 pdu = new PDUv1();
		pdu.setType(PDU.V1TRAP);
		try
		{
			pdu.setEnterprise(new OID(enterprise));
			pdu.setAgentAddress(new IpAddress(InetAddress.getByAddress(ipAddress)));
		}
		catch (UnknownHostException ex)
		{
			throw new PduException("Invalid agent address: " + ex.getMessage());
		}
		catch (RuntimeException ex)
		{
			throw new PduException("Invalid enterprise " + enterprise + ": " + ex.getMessage());
		}
		pdu.setGenericTrap(genericTrap);
		pdu.setSpecificTrap(specificTrap);
		pdu.setTimestamp(timeTicks);
		return pdu;
	}
}
