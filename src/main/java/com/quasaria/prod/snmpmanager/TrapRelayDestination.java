package com.quasaria.prod.snmpmanager;

import org.snmp4j.mp.SnmpConstants;

import java.io.Serializable;

/**
 * A host and port that received traps are forwarded to (Tools > Configure alarm forwarding).
 * Two destinations are equal when host and port are equal; the alias is only a name.
 */
public class TrapRelayDestination implements Serializable
{
	private String host = "";
	private int port = SnmpConstants.DEFAULT_NOTIFICATION_RECEIVER_PORT;
	private String alias = "";

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TrapRelayDestination))
			return false;
		TrapRelayDestination other = (TrapRelayDestination)o;
		return port == other.port && (host == null ? other.host == null : host.equals(other.host));
	}

	public int hashCode()
	{
		return (host == null ? 0 : host.hashCode()) * 31 + port;
	}

	public String toString()
	{
		if (alias == null || alias.length() == 0)
			return host + ": " + port;
		return alias + " (" + host + ": " + port + ")";
	}
}
