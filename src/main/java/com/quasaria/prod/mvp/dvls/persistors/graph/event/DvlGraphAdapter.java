/*
 * Implements every DvlGraphListener callback as an empty method, so a listener can extend this
 * class and override only the events it needs instead of all sixteen.
 */
package com.quasaria.prod.mvp.dvls.persistors.graph.event;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;

/**
 * An empty implementation of the DvlGraphListener.
 */
public class DvlGraphAdapter implements DvlGraphListener
{

	public void dvlAdded(DvlGroup parent, Dvl dvl) {}
	/**
	 * Removal, rename, move and update each come as two separate callbacks, so overriding one of a
	 * pair leaves the other empty.
	 */
	public void dvlWillBeRemoved(DvlGroup parent, Dvl dvl) {}
	public void dvlRemoved(DvlGroup parent, Dvl dvl) {}
	public void dvlGroupAdded(DvlGroup parent, DvlGroup child) {}
	public void dvlGroupWillBeRemoved(DvlGroup parent, DvlGroup child) {}
	public void dvlGroupRemoved(DvlGroup parent, DvlGroup child) {}
	public void dvlWillBeRenamed(Dvl dvl, String newName) {}
	public void dvlGroupWillBeRenamed(DvlGroup group, String newName) {}
	public void dvlHasBeenRenamed(Dvl dvl, String newName) {}
	public void dvlGroupHasBeenRenamed(DvlGroup group, String newName) {}
	/**
	 * Move arguments run in this order: old parent, new parent, then the moved item.
	 */
	public void willMoveDvl(DvlGroup parent, DvlGroup newParent, Dvl dvl) {}
	public void hasMovedDvl(DvlGroup parent, DvlGroup newParent, Dvl dvl) {}
	public void willMoveDvlGroup(DvlGroup parent, DvlGroup newParent, DvlGroup group) {}
	public void hasMovedDvlGroup(DvlGroup parent, DvlGroup newParent, DvlGroup group) {}
	public void dvlWillBeUpdated(Dvl dvl) {}
	public void dvlHasBeenUpdated(Dvl dvl) {}

}
