package com.quasaria.alarmserver.client;

import com.quasaria.prod.client.IClientLookup;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;

import java.util.Set;

/**
 * The IClientRegistry interface is a general service for getting client objects.
 *
 */
public interface IClientRegistry extends IClientLookup{
	
	/** Checks if a client id is being used or has ever been used by the registry's store. */
	public boolean doesClientIDExist(int clientID);
	/**
	 * Performs the same check using the key's client identifier.
	 */
	public boolean doesClientIDExist(RemoteClientKey key);
	
	/**
	 * Issues a new ID from the store and records it, so doesClientIDExist is true for it
	 * afterwards, even before any client registers.
	 */
	public int getNewClientIdentifier();

	/**
	 * Registers the client under the key it creates for itself. If creating that key fails,
	 * nothing is registered.
	 */
	public void addClient(RemoteClientCallbackInt client);
	/**
	 * Replaces any client already registered under an equal key.
	 */
	public void addClient(RemoteClientCallbackInt client, RemoteClientKey key);
	/**
	 * Removes by id alone, through a lookup key. Removing an absent client has no effect.
	 */
	public void removeClient(int clientID);
	/**
	 * Removing a key that is not registered has no effect.
	 */
	public void removeClient(RemoteClientKey key);
	
	/** Returns all the keys associated with the registered clients. */
	public Set getClientKeys();

	/** Counts the number of remote client keys that have the same IP address as the specified key. */
	public int getCountWithMatchingIP(RemoteClientKey key);
	
	/** Counts the number of third party clients currently registered. */
	public int getThirdPartyClientCount();
	
	/** Counts the number of plus clients currently registered. */
	public int getPlusClientCount();
	
	/** 
	 * Counts the number of unique ip spoofing clients. Web/third party clients
	 * are excluded.
	 *
	 */
	public int getIPUniqueClientCount();
	
	/**
	 * Determines how many unique ip spoofing clients are registered. Web/third party
	 * clients are excluded. The IP of the key provided is included in the count.
	 * Passing null is the same as getIPUniqueClientCount().
	 */
	public int getIPUniqueClientCount(RemoteClientKey keyToAdd);


	/**
	 * 
	 * Determines whether there client of the matching client type exists for the given ip address key. This is 
	 * used for determining how many ip spoofing clients there are for use with the check to determine if a client 
	 * can log in. EG There can be serveral web clients for an ip, but only one of any ip spoofing type. This will also
	 * check for UserClient and the ip spoofing WebClient example:
	 * 
	 * 192.168.185.105, UserClient - This should only be allowed one occurance
	 * 192.168.185.105, PlusClient - This should only be allowed one occurance
	 * 192.168.185.105, PlusClient - This should be rejected
	 * 192.168.185.105, WebClient - This should only be allowed one occurance
	 * 192.168.185.105, WebClient - This is allowed (unlimited)
	 * 
	 * @return Whether there is an existing as described above
	 */
	public boolean containsClientOfMatchingTypeAndIP(RemoteClientKey keyToCheck);
	
	/**
	 * Given a key to add, this method will return the count of the number of web ui seats in use. 
	 * 
	 * This will synchronize on the client map 
	 *  
	 * @param currentRequest key whose users are counted in place of any equal registered key
	 * @return the count of web ui seats in use
	 */
	public int getWebSeatCount(RemoteClientKey currentRequest);
	
	/** Retrieves the web graphics seat count. */
	public int getWebGfxSeatCount(RemoteClientKey currentRequest);


}
