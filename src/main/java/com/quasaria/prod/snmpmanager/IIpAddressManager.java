package com.quasaria.prod.snmpmanager;

import java.util.List;

/**
 * Says where discovery broadcasts are sent.
 */
public interface IIpAddressManager
{
	/**
	 * @return the broadcast addresses, as dotted-quad Strings
	 */
	public List getBroadcastAddresses();
}
