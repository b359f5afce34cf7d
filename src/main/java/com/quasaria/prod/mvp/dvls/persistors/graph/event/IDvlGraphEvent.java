/*
 * Declares the sixteen graph-change callbacks shared by the notifier and listener interfaces,
 * grouped into adding and removing, renaming, moving, and modification. Most changes arrive as a
 * before and after pair, while dvlAdded and dvlGroupAdded have only an after call. Parent
 * arguments name the containing DvlGroup.
 */
package com.quasaria.prod.mvp.dvls.persistors.graph.event;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;

public interface IDvlGraphEvent
{
	// Adding and removing.
	public abstract void dvlAdded(DvlGroup parent, Dvl dvl);
	public abstract void dvlWillBeRemoved(DvlGroup parent, Dvl dvl);
	public abstract void dvlRemoved(DvlGroup parent, Dvl dvl);

	public abstract void dvlGroupAdded(DvlGroup parent, DvlGroup child);
	public abstract void dvlGroupWillBeRemoved(DvlGroup parent, DvlGroup child);
	public abstract void dvlGroupRemoved(DvlGroup parent, DvlGroup child);

	// Renaming.
	public abstract void dvlWillBeRenamed(Dvl dvl, String newName);
	public abstract void dvlGroupWillBeRenamed(DvlGroup group, String newName);
	public abstract void dvlHasBeenRenamed(Dvl dvl, String newName);
	public abstract void dvlGroupHasBeenRenamed(DvlGroup group, String newName);

	// Moving.
	public abstract void willMoveDvl(DvlGroup parent, DvlGroup newParent, Dvl dvl);
	public abstract void hasMovedDvl(DvlGroup parent, DvlGroup newParent, Dvl dvl);
	public abstract void willMoveDvlGroup(DvlGroup parent, DvlGroup newParent, DvlGroup group);
	public abstract void hasMovedDvlGroup(DvlGroup parent, DvlGroup newParent, DvlGroup group);

	// Modification.
	public abstract void dvlWillBeUpdated(Dvl dvl);
	public abstract void dvlHasBeenUpdated(Dvl dvl);
}
