/*
 * Implements every graph-event callback with an empty body, so a listener can extend this class
 * and override only the events it handles. No method reads its arguments or keeps state, so any
 * call, even one with null arguments, has no effect. The class adds nothing beyond the callbacks
 * of IMIBControlSetEvent, which MIBControlSetGraphListener inherits.
 */
package com.quasaria.mibcontrol.management.persistors.graph.listener;

import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

public class MIBControlSetGraphAdapter implements MIBControlSetGraphListener {

	public void mibControlSetWasAdded(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet) {
	}

	public void mibControlSetGroupWasAdded(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup) {
	}

	public void mibControlSetWasRemoved(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet) {
	}

	public void mibControlSetGroupWasRemoved(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup) {
	}

	public void mibControlSetGroupWillBeRenamed(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName) {
	}

	public void mibControlSetWillBeRenamed(IMIBControlSet mibControlSet, String oldName, String newName) {
	}

	public void mibControlSetGroupHasBeenRenamed(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName) {
	}

	public void mibControlSetHasBeenRenamed(IMIBControlSet mibControlSet, String oldName, String newName) {
	}

	public void mibControlSetGroupWasUpdated(IMIBControlSetGroup mibControlSetGroup) {
	}

	public void mibControlSetWasUpdated(IMIBControlSet mibControlSet) {
	}

	/**
	 * willBeMoved and wasMoved take the moved item as Object because it can be either a set or a
	 * group. Both are ignored here, like every other callback.
	 */
	public void willBeMoved(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject) {
	}

	public void wasMoved(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject) {
	}

	public void mibControlWasAddedToSet(IMIBControlSet mibControlSet, IMIBControl mibControl) {
	}
	
	public void mibControlWasRemovedFromSet(IMIBControlSet mibControlSet, IMIBControl mibControl) {
	}
	
	public void mibControlWasUpdatedInSet(IMIBControlSet mibControlSet, IMIBControl mibControl) {
	}
}
