/*
 * Implements the persistor operations by forwarding each call to the sender unchanged, with the
 * same arguments in the same order. The sender packs them into a request for the server. Nothing
 * here touches the local graph; local changes are applied by the receiver's server* handlers.
 */
package com.quasaria.prod.crosspoint.persistors.rmi;

import com.quasaria.prod.crosspoint.persistors.ICrosspointPersistor;
import com.quasaria.prod.crosspoint.persistors.rmi.support.CrosspointRMIReciever;
import com.quasaria.prod.crosspoint.persistors.rmi.support.CrosspointRMISender;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

public class CrosspointRMIPersistor implements ICrosspointPersistor {
	
	private CrosspointRMIReciever crosspointRMIReciever;
	private CrosspointRMISender crosspointRMISender;
	
	/**
	 * Both collaborators are supplied ready-made, and the receiver has already tried to register
	 * itself as a listener in its own constructor.
	 */
	public CrosspointRMIPersistor(CrosspointRMIReciever crosspointRMIReciever, CrosspointRMISender crosspointRMISender) {
		this.crosspointRMIReciever = crosspointRMIReciever;
		this.crosspointRMISender = crosspointRMISender;
	}

	/**
	 * Returns as soon as the request is handed off. A send failure is logged inside the sender and
	 * never reaches the caller.
	 */
	public void addCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
		crosspointRMISender.addCrosspoint(crosspointGroup, crosspoint);
	}

	public void removeCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
		crosspointRMISender.removeCrosspoint(crosspointGroup, crosspoint);
	}

	public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
		crosspointRMISender.addCrosspointGroup(parentGroup, crosspointGroup);
	}

	public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {	
		crosspointRMISender.removeCrosspointGroup(parentGroup, crosspointGroup);
	}


	public void renameCrosspoint(Crosspoint crosspoint, String newName) {
		crosspointRMISender.renameCrosspoint(crosspoint, newName);
	}

	public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName) {
		crosspointRMISender.renameCrosspointGroup(crosspointGroup, newName);
	}

	public void updateCrosspoint(Crosspoint crosspoint) {
		crosspointRMISender.updateCrosspoint(crosspoint);
	}

	/**
	 * The argument order (old parent, new parent, item) is kept as is when the sender builds its
	 * request array.
	 */
	public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint) {
		crosspointRMISender.moveCrosspoint(oldParentGroup, newParentGroup, crosspoint);
	}

	public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup) {
		crosspointRMISender.moveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
	}

	
}
