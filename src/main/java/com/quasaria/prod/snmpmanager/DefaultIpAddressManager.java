/*
 * Builds the broadcast list by scanning the host's interfaces through java.net and turning each
 * interface address's broadcast address into dotted-quad text. A listing error is logged rather
 * than thrown, and the fallback then applies, so callers always get at least one address.
 */
package com.quasaria.prod.snmpmanager;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Broadcasts on every IPv4 network of this host's active, non-loopback interfaces, or on
 * 255.255.255.255 when there is none.
 */
public class DefaultIpAddressManager implements IIpAddressManager
{
	private static final Logger logger = Logger.getLogger(DefaultIpAddressManager.class.getName());

	public List getBroadcastAddresses()
	{
		List addresses = new ArrayList();
		try
		{
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can give null when no interfaces are found, and that case goes
			// straight to the fallback.
			while (interfaces != null && interfaces.hasMoreElements())
			{
				NetworkInterface networkInterface = (NetworkInterface)interfaces.nextElement();
				if (!networkInterface.isUp() || networkInterface.isLoopback())
					continue;
				for (Iterator it = networkInterface.getInterfaceAddresses().iterator(); it.hasNext(); )
				{
					// getBroadcast gives null for IPv6 addresses, so those add nothing.
					InetAddress broadcast = ((InterfaceAddress)it.next()).getBroadcast();
					if (broadcast != null && !addresses.contains(broadcast.getHostAddress()))
						addresses.add(broadcast.getHostAddress());
				}
			}
		}
		catch (SocketException ex)
		{
			logger.severe("DefaultIpAddressManager - unable to list network interfaces: " + ex.getMessage());
		}
		if (addresses.isEmpty())
			addresses.add("255.255.255.255");
		return addresses;
	}
}
