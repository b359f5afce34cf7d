/*
 * Declares server calls that add, update, remove, rename and move Dvl items and DvlGroup
 * containers; each takes the calling client's id first and returns a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for dvl related calls 
 */
public interface IRemoteDvlHandler {

	public RemoteClientResponse addDvl(int clientID, DvlGroup group, Dvl dvl);
	public RemoteClientResponse updateDvl(int clientID, Dvl dvl);
	public RemoteClientResponse removeDvl(int clientID, DvlGroup group,Dvl dvl);
	/**
	 * Group calls pass the parent group together with the group being added or removed.
	 */
	public RemoteClientResponse addDvlGroup(int clientID, DvlGroup parent,DvlGroup dvlGroup);
	public RemoteClientResponse removeDvlGroup(int clientID, DvlGroup parent,DvlGroup dvlGroup);
	public RemoteClientResponse renameDvl(int clientID, Dvl dvl,String name);
	public RemoteClientResponse renameDvlGroup(int clientID, DvlGroup dvlGroup,String name);
	/**
	 * Moves name both the old and the new parent.
	 */
	public RemoteClientResponse moveDvl(int clientID, DvlGroup oldParent, DvlGroup newParent, Dvl dvl);
	public RemoteClientResponse moveDvlGroup(int clientID, DvlGroup oldParent, DvlGroup newParent, DvlGroup dvlGroup);
}
