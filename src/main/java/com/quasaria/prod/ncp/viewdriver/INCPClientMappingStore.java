/*
 * Declares persistent storage for mappings that pair an int client ID with an NCP IP string, with
 * single and bulk removal, and getMapping returning them grouped into sets keyed by either side.
 */
package com.quasaria.prod.ncp.viewdriver;

import java.util.Map;
import java.util.Set;

//----------------------------------------------------------------------------

public interface INCPClientMappingStore
{	
	public abstract Map		getMapping(boolean keysAsClients);

	public abstract void	addClientNCPMapping(int clientID, String ncpIP);
	
	public abstract void	removeClientNCPMapping(int clientID, String ncpIP);
	
	public abstract void	removeClientNCPMappings(int clientID);
	
	public abstract Set 	getClientMappings(int clientID);
}

//----------------------------------------------------------------------------
