/*
 * Declares the graph change callbacks shared by listeners and by the notifier that calls them, so
 * each notifier call has a listener method of the same signature. Removal, rename, move and update
 * each have a will and a has-been callback, while adding has a single callback.
 */
package com.quasaria.prod.crosspoint.graph.notification;

import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

public interface ICrosspointGraphEvent
{
	public void crosspointAdded(CrosspointGroup group, Crosspoint crosspoint);
	public void crosspointWillBeRemoved(CrosspointGroup group, Crosspoint crosspoint);
	public void crosspointRemoved(CrosspointGroup group, Crosspoint crosspoint);
	
	public void crosspointGroupAdded(CrosspointGroup parentGroup, CrosspointGroup group);
	public void crosspointGroupWillBeRemoved(CrosspointGroup parentGroup, CrosspointGroup group);
	public void crosspointGroupRemoved(CrosspointGroup parentGroup, CrosspointGroup group);
	
	
	public void crosspointWillBeRenamed(Crosspoint crosspoint, String newName);
	public void crosspointGroupWillBeRenamed(CrosspointGroup group, String newName);
	
	public void crosspointHasBeenRenamed(Crosspoint crosspoint, String newName);
	public void crosspointGroupHasBeenRenamed(CrosspointGroup group, String newName);
	
	/**
	 * Move callbacks carry the old parent, the new parent and the item, in that order, matching
	 * ICrosspointGraph.moveCrosspoint.
	 */
	public void willMoveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint);
	public void hasMovedCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint);
	
	public void willMoveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup);
	public void hasMovedCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup);
	
    /**
     * Update callbacks take a crosspoint alone, with no group, whereas rename callbacks take the
     * item plus the new name.
     */
    public void crosspointWillBeUpdated(Crosspoint oldCrosspoint);
    public void crosspointHasBeenUpdated(Crosspoint newCrosspoint);
}
