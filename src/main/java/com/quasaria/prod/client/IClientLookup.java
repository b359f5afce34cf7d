package com.quasaria.prod.client;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;

import java.util.Set;

/**
 * Defines methods to lookup a particular client by id and by key, return a count of the registered clients, and return a collection of
 * the client keys or ids.
 */
public interface IClientLookup 
{
	/**
	 * Each query exists twice, once by numeric client id and once by RemoteClientKey.
	 */
	public boolean isRegistered(int iClientID);
	
	public boolean isRegistered(RemoteClientKey clientKey);

	public RemoteClientCallbackInt getClient(int iClientID);
	
	public RemoteClientCallbackInt getClient(RemoteClientKey clientKey);
	
	/**
	 * Raw Set type: the element type is not fixed here, so callers cast elements themselves.
	 */
	public Set getRegisteredClients();
	
	public int getRegisteredClientCount();
	
	public Set getClientIDSet();
	
}
