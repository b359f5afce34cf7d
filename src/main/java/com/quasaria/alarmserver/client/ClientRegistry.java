package com.quasaria.alarmserver.client;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ClientRegistry implements IClientRegistry{
	
	private IClientIDStore clientIDStore;
	/**
	 * Holds the IDs loaded from the store once at construction, plus every ID issued since.
	 * Removing a client never removes its ID from this set.
	 */
	private Set clientIDSet;
	/**
	 * Maps keys to registered clients. Every access holds this map's lock.
	 */
	private Map clientMap;

	public ClientRegistry(IClientIDStore clientIDStore){
		this.clientIDStore = clientIDStore;
		this.clientIDSet = clientIDStore.getClientIDSet();
		this.clientMap = new HashMap();
	}
	
	public Set getClientIDSet(){
		// Returns a copy, so callers cannot change the registry's own ID set.
		synchronized(clientIDSet){
			return new HashSet(clientIDSet);
		}
	}
	
	public boolean doesClientIDExist(int clientID){
		// True for any ID ever stored or issued, not only for clients registered now.
		return getClientIDSet().contains(new Integer(clientID));
	}
	
	public boolean doesClientIDExist(RemoteClientKey key){
		return doesClientIDExist(key.getClientIdentifier());
	}
	
	public int getNewClientIdentifier(){
		// A -1 from a failed store call is recorded in the set like any other ID.
		int clientID = clientIDStore.getNextAvailableClientIdentifier();
		synchronized(clientIDSet){
			clientIDSet.add(new Integer(clientID));
		}
		return clientID;
	}
	
	public RemoteClientCallbackInt getClient(int clientID){
		return getClient(createLookup(clientID));
	}

	public RemoteClientCallbackInt getClient(RemoteClientKey key) {
		RemoteClientCallbackInt rcci;
		
		synchronized(clientMap){
			rcci = (RemoteClientCallbackInt)clientMap.get(key);
		}
		
		return rcci;
	}
	
	public Set getRegisteredClients(){
		HashSet set;
		
		synchronized(clientMap){
			set = new HashSet(clientMap.values());
		}
		
		return set;
	}
	
	
	/**
	 * Determines whether a given ID is registered as a client.
	 * @param clientID the ID of the client to look for
	 * @return a value indicating whether the ID is registered.
	 */
	public boolean isRegistered(int clientID) {
		return isRegistered(createLookup(clientID));
	}

	public boolean isRegistered(RemoteClientKey key){
		boolean containsKey;

		synchronized(clientMap){
			containsKey = clientMap.containsKey(key);
		}
		
		return containsKey;
	}
	
	public void addClient(RemoteClientCallbackInt client){
		try {
			// If createKey throws, the client is not registered and only a stack trace is printed.
			addClient(client, client.createKey());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void addClient(RemoteClientCallbackInt client, RemoteClientKey key){
		synchronized(clientMap){
			clientMap.put(key, client);
		}
	}
	
	public void removeClient(int clientID){
		removeClient(createLookup(clientID));
	}
	
	public void removeClient(RemoteClientKey key){
		synchronized(clientMap){
			clientMap.remove(key);
		}
	}
	
	public Set getClientKeys(){
		HashSet set;

		synchronized(clientMap){
			// The snapshot is taken under the lock. The counting methods iterate over it without
			// holding the lock, so changes made after the copy are not seen.
			set = new HashSet(clientMap.keySet());
		}

		return set;
	}

	private RemoteClientKey createLookup(int id){		
		// Builds a lookup key that carries the given id. Whether it finds a registered client
		// depends on how RemoteClientKey defines equals and hashCode.
		return new RemoteClientKey("", 1, id);
	}

	public int getCountWithMatchingIP(RemoteClientKey key) {
		// The count includes the given key itself if it is registered. A key with a null IP
		// address throws here.
		String ipToMatch = key.getIpAddressID();
		Iterator it = getClientKeys().iterator();
		int counter = 0;
		
		while(it.hasNext()){
			String ip = ((RemoteClientKey)it.next()).getIpAddressID();
			if(ipToMatch.equals(ip))
				counter++;
		}
		
		return counter;
	}
	
	public int getThirdPartyClientCount() {
		Iterator it = getClientKeys().iterator();
		int counter = 0;
		
		while(it.hasNext()){
			RemoteClientKey key = (RemoteClientKey)it.next();
			if(key.isThirdPartyMonitorSystem())
				counter++;
		}
		
		return counter;
	}
	
	public int getPlusClientCount() {
		Iterator it = getClientKeys().iterator();
		int counter = 0;
		
		while(it.hasNext()){
			RemoteClientKey key = (RemoteClientKey)it.next();
			if(key.getClientType() == 9)
				counter++;
		}
		
		return counter;
	}
	
	public int getIPUniqueClientCount(){
		return getIPUniqueClientCount(null);
	}
	
	/** 
	 * Counts the number of unique ip spoofing clients. Web/third party clients are excluded.
	 */
	public int getIPUniqueClientCount(RemoteClientKey keyToAdd) {
		// For example, keyToAdd on IP A, with a user client on A, a plus client on B and a web
		// client on C registered, gives {A, B}, so the result is 2.
		Set ipSet = new HashSet();
		
		if(keyToAdd != null){
			ipSet.add(keyToAdd.getIpAddressID());
		}
		
		Iterator it = getClientKeys().iterator();
		
		while(it.hasNext()){
			RemoteClientKey key = (RemoteClientKey)it.next();
			if(!key.isThirdPartyMonitorSystem() && !key.isWebSystem()){
				ipSet.add(key.getIpAddressID());
			}	
		}
		
		return ipSet.size();
	}
	
	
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
	public boolean containsClientOfMatchingTypeAndIP(RemoteClientKey keyToCheck) {
		Set ipTypeSet = new HashSet();
		
		Iterator it = getClientKeys().iterator();
		
		while(it.hasNext()){
			RemoteClientKey key = (RemoteClientKey)it.next();
			// Only web keys are skipped. Unlike in getIPUniqueClientCount, third-party keys still
			// count here.
			if(!key.isWebSystem()){
				ipTypeSet.add(key.getIPClientString());
			}
		}
		
		return ipTypeSet.contains(keyToCheck.getIPClientString());
	}
	
	/**
	 * Given a key to add, this method will return the count of the number of web ui seats in use. 
	 * This synchronizes on the client map.
	 *  
	 * @param keyToOverride key whose users are counted in place of any equal registered key
	 * @return the count of web ui seats in use
	 */
	public int getWebSeatCount(RemoteClientKey keyToOverride) {
		int seatCounter = 0;
		// For example, the override key is web with 2 users. One registered web key has 3 users
		// and a key equal to the override has 5. The equal key is skipped, so the total is 2 + 3 =
		// 5.
		seatCounter += (keyToOverride.isWebSystem())? keyToOverride.getUsers().length : 0;
		
		Iterator it = getClientKeys().iterator();
		
		while(it.hasNext()){
			RemoteClientKey key = (RemoteClientKey)it.next();
			if(key.isWebSystem() && !key.equals(keyToOverride)){
				int usersLength = key.getUsers().length;
				seatCounter += usersLength;
			}
		}
		
		return seatCounter;
	}
	
	public int getWebGfxSeatCount(RemoteClientKey keyToOverride) {
		int seatCounter = 0;
		// Follows the same rule as getWebSeatCount, but selects client type 12 instead of
		// isWebSystem.
		seatCounter += (keyToOverride.getClientType() == 12)? keyToOverride.getUsers().length : 0;
		
		Iterator it = getClientKeys().iterator();
		
		while(it.hasNext()){
			RemoteClientKey key = (RemoteClientKey)it.next();
			if(key.getClientType() == 12 && !key.equals(keyToOverride)){
				int usersLength = key.getUsers().length;
				seatCounter += usersLength;
			}
		}
		
		return seatCounter;
	}

	public int getRegisteredClientCount() {
		// The values are collected into a set, so equal clients registered under two keys count
		// once.
		return getRegisteredClients().size();
	}
}
