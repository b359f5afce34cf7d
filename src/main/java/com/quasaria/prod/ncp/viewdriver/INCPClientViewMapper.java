/*
 * Declares a two-way lookup between int client IDs and NCP IP strings: queries return the clients
 * an NCP drives or the NCPs driving a client, and mutators add, remove or reload a client's
 * mappings.
 */
package com.quasaria.prod.ncp.viewdriver;

import java.util.Set;

//----------------------------------------------------------------------------

public interface INCPClientViewMapper
{	
	public abstract Set		getClientsDrivenByNCP(String ncpIP);
	
	public abstract Set 	getNCPsDrivingClient(int clientID);
	
	public abstract void	addClientNCPMapping(int clientID, String ncpIP);
	
	public abstract void	removeClientNCPMapping(int clientID, String ncpIP);
	
	public abstract void	removeClientNCPMappings(int clientID);
	
	public abstract boolean	doesMappingExist(int clientID, String ncpIP);
	
	public abstract void	updateClientMappings(int clientID);
}

//----------------------------------------------------------------------------
