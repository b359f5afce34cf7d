package com.quasaria.prod.snmpmanager;

import java.io.Serializable;

/**
 * The community strings the server uses: the read one for gets and discovery, the write one for
 * sets.
 */
public interface ISnmpCommunityStringsManager extends Serializable
{
	public String getReadCommunityString();

	public String getWriteCommunityString();
}
