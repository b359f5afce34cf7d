package uk.co.westhawk.snmp.stack;

import org.snmp4j.CommunityTarget;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Where a PDU goes: host, UDP port and community.
 *
 * Stand-in for Westhawk's SNMP stack class of this name, written from this project's callers;
 * hands the wire work on to SNMP4J.
 */
public class SnmpContext
{
	private final InetAddress host;
	private final int port;
	private String community = "public";

	/**
	 * @throws IOException when the host name cannot be resolved
	 */
	public SnmpContext(String host, int port) throws IOException
	{
		this.host = InetAddress.getByName(host);
		this.port = port;
	}

	public void setCommunity(String community)
	{
		this.community = community;
	}

	/**
	 * @param version an org.snmp4j.mp.SnmpConstants version
	 */
	public CommunityTarget createTarget(int version)
	{
		CommunityTarget target = new CommunityTarget(new UdpAddress(host, port), new OctetString(community));
		target.setVersion(version);
		return target;
	}
}
