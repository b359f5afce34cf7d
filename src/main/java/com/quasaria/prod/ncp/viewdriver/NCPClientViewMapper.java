package com.quasaria.prod.ncp.viewdriver;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//----------------------------------------------------------------------------

public class NCPClientViewMapper implements INCPClientViewMapper
{
	//----------------------------------------------------------------------------

	// Data Members

	private Map 					clientsToNCPs;
	/**
	 * Two in-memory indexes of the same mapping, client ID to NCP IP set and NCP IP to client ID
	 * set; every change must update both and the store.
	 */
	private Map 					ncpsToClients;

	private INCPClientMappingStore 	mappingStore;

	//----------------------------------------------------------------------------

	// Constructor

	public NCPClientViewMapper(INCPClientMappingStore mappingStore)
	{
		this.mappingStore = mappingStore;

		// Both indexes are read from the store once here; store rows changed elsewhere are seen
		// only through updateClientMappings.
		clientsToNCPs = mappingStore.getMapping(true);
		ncpsToClients = mappingStore.getMapping(false);
	}

	//----------------------------------------------------------------------------

	// INCPClientViewMapper Methods

	/**
	 * For the passed in ncp ip, returns a set of the
	 * clients that it drives.
	 * 
	 * @param ncpIP
	 * @return
	 */
	public Set getClientsDrivenByNCP(String ncpIP)
	{
		Set clients = (Set) ncpsToClients.get(ncpIP);

		// An unknown NCP gets a fresh empty set that is not kept in the map, so callers that add
		// to it must put it back.
		return clients == null ? new HashSet() : clients; 
	}

	/**
	 * Adds the passed in mapping.
	 * 
	 * @param clientID
	 * @param ncpIP
	 */
	public void addClientNCPMapping(int clientID, String ncpIP)
	{
		// Add the client id to the set associated with the ncp ip in the ncp to clients map.
		Set clients = getClientsDrivenByNCP(ncpIP);
		clients.add(new Integer(clientID));
		// The put matters when the set was just created for an NCP with no clients.
		ncpsToClients.put(ncpIP, clients);

		// Add the ncp to the set associated with the client in the client to ncp map.
		Set ncps = getNCPsDrivingClient(clientID);
		ncps.add(ncpIP);
		clientsToNCPs.put(new Integer(clientID), ncps);

		// Add the mapping to the store.
		mappingStore.addClientNCPMapping(clientID, ncpIP);
	}

	public void removeClientNCPMapping(int clientID, String ncpIP)
	{
		// Remove the client from the set associated with this ncp
		Set clients = getClientsDrivenByNCP(ncpIP);
		// Emptied sets remain in both maps as keys with empty values.
		clients.remove(new Integer(clientID));

		//Remove the ncp from the set associated with this client
		Set ncps = getNCPsDrivingClient(clientID);
		ncps.remove(ncpIP);

		// Remove from the store
		mappingStore.removeClientNCPMapping(clientID, ncpIP);
	}

	/**
	 * Checks only the NCP-to-client index, which agrees with the other one as long as both are
	 * updated together.
	 */
	public boolean doesMappingExist(int clientID, String ncpIP)
	{
		// Is the client id in the clients list?
		return getClientsDrivenByNCP(ncpIP).contains(new Integer(clientID));
	}
	
	/**
	 * For the passed in client id, returns a set of all the ncps driving the
	 * client's view.
	 * 
	 * @param clientID
	 * @return
	 */
	public Set getNCPsDrivingClient(int clientID)
	{
		// Keys are Integer objects, so the int is boxed to match the keys written by getMapping
		// and the add methods.
		Set ncps = (Set) clientsToNCPs.get(new Integer(clientID));

		return ncps == null ? new HashSet() : ncps;
	}

	public void removeClientNCPMappings(int clientID)
	{
		// Remove all mappings associated with the client.
		removeClientMappingsFromMemory(clientID);
		// Memory is cleared before the store, using the in-memory NCP set to find which NCP
		// entries to clean.
		mappingStore.removeClientNCPMappings(clientID);
	}

	public void updateClientMappings(int clientID)
	{
		// The mappings in memory are reloaded from the store.
		removeClientMappingsFromMemory(clientID);
		
		// Removing first drops the client from NCP sets it no longer belongs to; loading alone
		// would leave those entries.
		loadClientMappings(clientID);
	}

	//----------------------------------------------------------------------------

	// Private Methods

	private void removeClientMappingsFromMemory(int clientID)
	{
		// Get the ncps associated with this client
		Set ncps = getNCPsDrivingClient(clientID);

		// Remove the client from all of its ncps. 
		Iterator it = ncps.iterator();
		Integer clientIDInt = new Integer(clientID); 
		while (it.hasNext())
		{
			String ncpIP = (String) it.next();

			// Only the NCP sides are touched in the loop; the client's own entry is removed once
			// afterwards.
			getClientsDrivenByNCP(ncpIP).remove(clientIDInt);
		}

		clientsToNCPs.remove(clientIDInt);
	}
	
	private void loadClientMappings(int clientID)
	{
		Set ncps = mappingStore.getClientMappings(clientID);

		// Add the mapping to the client to ncp map
		Integer clientIDInt = new Integer(clientID);

		// The set returned by the store becomes the stored set itself.
		clientsToNCPs.put(clientIDInt, ncps);

		// Add the client to the ncp to client map.
		Iterator it = ncps.iterator();

		while (it.hasNext())
		{
			String ncp = (String) it.next();
			
			Set set = getClientsDrivenByNCP(ncp);
			set.add(clientIDInt);

			ncpsToClients.put(ncp, set);
		}
	}

	//----------------------------------------------------------------------------
}

//----------------------------------------------------------------------------
