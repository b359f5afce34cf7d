/*
 * Defines the changes to the crosspoint hierarchy that a persistor carries out: adding, removing,
 * renaming, updating and moving crosspoints and their groups. The RMI implementation forwards each
 * one to a server.
 */
package com.quasaria.prod.crosspoint.persistors;

import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

public interface ICrosspointPersistor {
	
	public void addCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint);
	
	public void removeCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint);
	
	public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup);
	
	public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup);
	
	public void renameCrosspoint(Crosspoint crosspoint, String newName);
	
	public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName);
	
	public void updateCrosspoint(Crosspoint crosspoint);
	
	/**
	 * Moves carry both the old and the new parent group. The RMI receiver resolves each one by UID
	 * and may pass either on as null.
	 */
	public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint);
	
	public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup);
	
}
