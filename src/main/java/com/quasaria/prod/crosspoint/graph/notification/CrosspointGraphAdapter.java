/*
 * Gives every ICrosspointGraphEvent callback an empty body, so a listener can extend this class
 * and override only the events it needs while all the others are ignored.
 */
package com.quasaria.prod.crosspoint.graph.notification;

import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

public class CrosspointGraphAdapter implements CrosspointGraphListener
{

	public void crosspointAdded(CrosspointGroup group, Crosspoint crosspoint)
	{		
	}

	/**
	 * The removal and rename callbacks come in will and has-been pairs; overriding only one half
	 * leaves the other half doing nothing.
	 */
	public void crosspointWillBeRemoved(CrosspointGroup group, Crosspoint crosspoint)
	{
		
	}

	public void crosspointRemoved(CrosspointGroup group, Crosspoint crosspoint)
	{	
	}

	public void crosspointGroupAdded(CrosspointGroup parentGroup, 
			CrosspointGroup group)
	{	
	}

	public void crosspointGroupWillBeRemoved(CrosspointGroup parentGroup, 
			CrosspointGroup group)
	{	
	}

	public void crosspointGroupRemoved(CrosspointGroup parentGroup, 
			CrosspointGroup group)
	{	
	}

	public void crosspointWillBeRenamed(Crosspoint crosspoint, String newName)
	{	
	}

	public void crosspointGroupWillBeRenamed(CrosspointGroup group, String newName)
	{	
	}
	
	public void crosspointHasBeenRenamed(Crosspoint crosspoint, String newName)
	{	
	}

	public void crosspointGroupHasBeenRenamed(CrosspointGroup group, String newName)
	{	
	}
	
	/**
	 * Move callbacks receive both the old and the new parent group, so an override can refresh
	 * what it shows for both.
	 */
	public void willMoveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint)
	{
	}

	public void hasMovedCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint)
	{
	}
	
	public void willMoveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup)
	{
	}
	
	public void hasMovedCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup)
	{
	}
	
	/**
	 * Update callbacks get only a crosspoint and no group, unlike the add, remove and move
	 * callbacks.
	 */
	public void crosspointWillBeUpdated(Crosspoint oldCrosspoint)
	{
	}
	
	public void crosspointHasBeenUpdated(Crosspoint newCrosspoint)
	{
	}
}
