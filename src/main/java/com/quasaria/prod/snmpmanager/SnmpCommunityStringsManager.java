/*
 * Holds a read and a write community string, fixed at construction, with no setters.
 */
package com.quasaria.prod.snmpmanager;

public class SnmpCommunityStringsManager implements ISnmpCommunityStringsManager
{
	private static final String DEFAULT_COMMUNITY = "public";

	private String readCommunityString;
	private String writeCommunityString;

	/**
	 * Both strings are "public".
	 */
	public SnmpCommunityStringsManager()
	{
		this(DEFAULT_COMMUNITY, DEFAULT_COMMUNITY);
	}

	/**
	 * Arguments are stored unchecked, so a null comes back from the getter; SnmpManager.connect
	 * falls back to the defaults only when the whole manager is null.
	 */
	public SnmpCommunityStringsManager(String readCommunityString, String writeCommunityString)
	{
		this.readCommunityString = readCommunityString;
		this.writeCommunityString = writeCommunityString;
	}

	public String getReadCommunityString()
	{
		return readCommunityString;
	}

	public String getWriteCommunityString()
	{
		return writeCommunityString;
	}
}
