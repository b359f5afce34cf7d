/*
 * Declares how a client string is resolved to a set of clients; ALL_CLIENTS and ANY_CLIENT name
 * marker strings.
 */
package com.quasaria.macro.support;

import java.util.Set;

public interface IClientResolver
{
	static public final String ALL_CLIENTS = "ALL";
	static public final String ANY_CLIENT = "ANY_CLIENT";
	
	public Set resolveClients( String clientString )
		throws ClientResolvingException;
}
