/*
 * Declares server calls for crosspoints held in crosspoint groups: add, update, remove, rename and
 * move, for single crosspoints and for groups. Each call takes the calling client's id first and
 * returns a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public interface IRemoteCrosspointHandler {

	/**
	 * Item-level add and remove pass the owning group alongside the crosspoint.
	 */
	public RemoteClientResponse addCrosspoint(int clientID, CrosspointGroup group, Crosspoint crosspoint);
	public RemoteClientResponse updateCrosspoint(int clientID, Crosspoint crosspoint);
	public RemoteClientResponse removeCrosspoint(int clientID, CrosspointGroup group, Crosspoint crosspoint);
	public RemoteClientResponse addCrosspointGroup(int clientID, CrosspointGroup parent, CrosspointGroup crosspointGroup);
	public RemoteClientResponse removeCrosspointGroup(int clientID, CrosspointGroup parent, CrosspointGroup crosspointGroup);
	public RemoteClientResponse renameCrosspoint(int clientID, Crosspoint crosspoint, String name);
	public RemoteClientResponse renameCrosspointGroup(int clientID, CrosspointGroup crosspointGroup, String name);
	/**
	 * Moves pass both the old and the new parent group, so the caller must supply the current
	 * parent.
	 */
	public RemoteClientResponse moveCrosspoint(int clientID, CrosspointGroup oldParent, CrosspointGroup newParent, Crosspoint crosspoint);
	public RemoteClientResponse moveCrosspointGroup(int clientID, CrosspointGroup oldParent, CrosspointGroup newParent, CrosspointGroup crosspointGroup);
}
