package com.quasaria.prod.snmpmanager;

import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.PduException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Logger;

/**
 * Sends traps to one TrapRelayDestination: traps composed here (relay) and traps received by the
 * SnmpManager (forward). Its UDP socket is opened on the first send and closed by dispose.
 */
public class TrapRelayer
{
	private static final Logger logger = Logger.getLogger(TrapRelayer.class.getName());

	private final TrapRelayDestination destination;
	private Snmp snmp;

	public TrapRelayer(TrapRelayDestination destination)
	{
		this.destination = destination;
	}

	public String getHostIP()
	{
		return destination.getHost();
	}

	public int getPort()
	{
		return destination.getPort();
	}

	/**
	 * Sends pdu to the host and port of its own SnmpContext.
	 */
	public void relay(Pdu pdu) throws IOException, PduException
	{
		getSession().send(pdu.toPDU(), pdu.getTarget());
	}

	/**
	 * Re-sends a received trap unchanged in version and community. The original agent stays named
	 * in it: a v1 trap keeps (or is given) its agent address, a v2c trap gets an snmpTrapAddress.
	 */
	void forward(PDU trap, int version, OctetString community, InetAddress source) throws IOException
	{
		PDU copy = (PDU)trap.clone();
		if (copy instanceof PDUv1)
		{
			PDUv1 v1 = (PDUv1)copy;
			if (v1.getAgentAddress().toString().equals("0.0.0.0"))
				v1.setAgentAddress(new IpAddress(source));
		}
		else if (copy.getVariable(SnmpConstants.snmpTrapAddress) == null)
			copy.add(new VariableBinding(SnmpConstants.snmpTrapAddress, new IpAddress(source)));
		CommunityTarget target = new CommunityTarget(new UdpAddress(InetAddress.getByName(destination.getHost()), destination.getPort()), community);
		target.setVersion(version);
		getSession().send(copy, target);
	}

	private synchronized Snmp getSession() throws IOException
	{
		if (snmp == null)
			snmp = new Snmp(new DefaultUdpTransportMapping());
		return snmp;
	}

	public synchronized void dispose()
	{
		if (snmp == null)
			return;
		try
		{
			snmp.close();
		}
		catch (IOException ex)
		{
			logger.warning("TrapRelayer - closing relay to " + destination + ": " + ex.getMessage());
		}
		snmp = null;
	}
}
