/*
 * Applies graph changes received as events to the local IMIBControlSetGraph. Each handler first
 * rejects a null primary argument through validateArg. It then swaps each received group, set or
 * control for the local object with the same UID before calling the matching graph operation.
 * Additions insert the received object itself, while removals, renames, updates and moves act on
 * the local objects that were looked up. The pre-rename and pre-move callbacks, the group-update
 * callback and mibControlWasUpdatedInSet do nothing.
 */
package com.quasaria.mibcontrol.management.persistors.graph.remote;

import com.quasaria.macro.utilities.SerializationHelper;
import com.quasaria.mibcontrol.management.persistors.graph.IMIBControlSetGraph;
import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;
import com.quasaria.mibcontrol.management.persistors.graph.notification.IMIBControlSetGraphEventNotifier;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

import java.util.logging.Logger;

/**
 * Applies changes reported for a remote MIBControlSetGraph to the local MIBControlSetGraph,
 * resolving the reported objects to their local counterparts by UID.
 */
public class RemoteMIBControlSetGraphListenerImpl implements MIBControlSetGraphListener {

	private IMIBControlSetGraph mibControlSetGraph;
	private Logger logger = Logger.getLogger(RemoteMIBControlSetGraphListenerImpl.class.getName());
	private SerializationHelper serializationHelper;

	public RemoteMIBControlSetGraphListenerImpl(IMIBControlSetGraph mibControlSetGraph) {
		this.mibControlSetGraph = mibControlSetGraph;
	}

	/**
	 * The parent group is resolved by UID. localGroup is therefore null when the event names no
	 * group or a group unknown locally, and that null is handed to addMIBControlSet.
	 */
	public void mibControlSetWasAdded(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet) {
		if (!validateArg(mibControlSet)) return;

		logger.info("MIBControlSet Added: group=" + mibControlSetGroup + ", set: " + mibControlSet);
		IMIBControlSetGroup localGroup = getLocalMIBControlSetGroup(mibControlSetGroup);

		// Create the control set locally only if it doesnt exist locally

		if (getLocalMIBControlSet(mibControlSet) == null) {
			mibControlSetGraph.addMIBControlSet(localGroup, mibControlSet);
		}
		validate();
	}

	/**
	 * Unlike set addition, there is no local lookup for the new group itself, so a repeated event
	 * passes it to addMIBControlSetGroup again.
	 */
	public void mibControlSetGroupWasAdded(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup) {
		if (!validateArg(mibControlSetGroup)) return;

		mibControlSetGraph.addMIBControlSetGroup(getLocalMIBControlSetGroup(parentControlSetGroup), mibControlSetGroup);
	}


	/**
	 * Both the group and the set are resolved by UID; a set unknown locally reaches
	 * removeMIBControlSet as null.
	 */
	public void mibControlSetWasRemoved(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet) {
		if (!validateArg(mibControlSet)) return;

		mibControlSetGraph.removeMIBControlSet(
			getLocalMIBControlSetGroup(mibControlSetGroup),
			getLocalMIBControlSet(mibControlSet));
	}

	public void mibControlSetGroupWasRemoved(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup) {
		if (!validateArg(mibControlSetGroup)) return;

		mibControlSetGraph.removeMIBControlSetGroup(
				getLocalMIBControlSetGroup(parentControlSetGroup),
				getLocalMIBControlSetGroup(mibControlSetGroup));
	}

	/**
	 * Only completed renames are applied; the will-be notices are ignored.
	 */
	public void mibControlSetGroupWillBeRenamed(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName) {
	}

	public void mibControlSetWillBeRenamed(IMIBControlSet mibControlSet, String oldName, String newName) {
	}


	/**
	 * The local group is found by UID, not by name, and is then renamed with the received old and
	 * new names. Without a local match, the event is only logged.
	 */
	public void mibControlSetGroupHasBeenRenamed(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName) {
		if (!validateArg(mibControlSetGroup)) return;

		IMIBControlSetGroup localGroup = getLocalMIBControlSetGroup(mibControlSetGroup);

		if (localGroup != null) {
			mibControlSetGraph.renameMIBControlSetGroup(localGroup, oldName, newName);
		} else {
			logger.severe("Could not find local group to propogate group update: " + mibControlSetGroup.getName());
		}
	}

	/**
	 * Uses the same UID lookup as for groups; a set with no local match is logged and left alone.
	 */
	public void mibControlSetHasBeenRenamed(IMIBControlSet mibControlSet, String oldName, String newName) {
		if (!validateArg(mibControlSet)) return;

		IMIBControlSet localMibControlSet = getLocalMIBControlSet(mibControlSet);

		if (localMibControlSet != null) {
			mibControlSetGraph.renameMIBControlSet(localMibControlSet, oldName, newName);
		} else {
			logger.severe("Could not find local control set to propogate control set update: " + mibControlSet.getName());
		}

	}

	public void mibControlSetGroupWasUpdated(IMIBControlSetGroup mibControlSetGroup) {
	}

	public void willBeMoved(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject) {
	}

	/**
	 * Synchronizes the local set's properties to the received set and reports it to the graph as updated.
	 */
	public void mibControlSetWasUpdated(IMIBControlSet mibControlSet) {
		if (!validateArg(mibControlSet)) return;

		// Properties flow from the received set into the local one, and the graph is told about
		// the local object, so the object held by the graph stays the same. A set with no local
		// match is dropped without a log entry.
		IMIBControlSet localMibControlSet = getLocalMIBControlSet(mibControlSet);

		if (localMibControlSet != null) {
			localMibControlSet.synchronizePropertiesTo(mibControlSet);
			mibControlSetGraph.updateMIBControlSet(localMibControlSet);
		}
	}

	/**
	 * The old and new parents and the moved item are all swapped for local objects before the
	 * graph move. For example, a received group with UID u becomes the local group with UID u.
	 */
	public void wasMoved(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject) {
		if (!validateArg(mibControlObject)) return;

		oldMIBControlSetGroup = getLocalMIBControlSetGroup(oldMIBControlSetGroup);
		newMIBControlSetGroup = getLocalMIBControlSetGroup(newMIBControlSetGroup);

		// Anything that is not a group is cast to a set, so an item of any other type fails with a
		// ClassCastException.
		if (mibControlObject instanceof IMIBControlSetGroup) {
			mibControlObject = getLocalMIBControlSetGroup((IMIBControlSetGroup) mibControlObject);
		} else {
			mibControlObject = getLocalMIBControlSet((IMIBControlSet) mibControlObject);
		}
		mibControlSetGraph.move(oldMIBControlSetGroup, newMIBControlSetGroup, mibControlObject);
	}

	/**
	 * Mirrors mibControlSetWasAdded one level down: the control goes into the local set unless the
	 * graph already resolves the control's UID.
	 */
	public void mibControlWasAddedToSet(IMIBControlSet mibControlSet, IMIBControl mibControl) {
		if (!validateArg(mibControl)) return;

		logger.info("MIBControlSet Added: set=" + mibControlSet + ", control: " + mibControl);
		IMIBControlSet localMibControlSet = getLocalMIBControlSet(mibControlSet);

		// Create the control locally only if it doesnt exist locally

		if (getLocalMIBControl(mibControl) == null) {
			mibControlSetGraph.addMIBControlToSet(localMibControlSet, mibControl);
		}
		validate();
	}

	/**
	 * The set and the control are resolved by UID; unmatched ones reach removeMIBControlFromSet as
	 * null.
	 */
	public void mibControlWasRemovedFromSet(IMIBControlSet mibControlSet, IMIBControl mibControl) {
		if (!validateArg(mibControl)) return;


		mibControlSetGraph.removeMIBControlFromSet(
				getLocalMIBControlSet(mibControlSet),
				getLocalMIBControl(mibControl));
	}

	public void mibControlWasUpdatedInSet(IMIBControlSet mibControlSet, IMIBControl mibControl) {

	}

	/**
	 * Logs and rejects null, so a handler returns before any lookup.
	 */
	private boolean validateArg(Object o) {
		if (o == null) {
			logger.severe("Received MIBControl Event with null arg.");
			return false;
		}
		return true;
	}


	/**
	 * The three lookups map null to null and otherwise resolve through getUID on the received
	 * object, so local objects are matched by UID rather than by reference.
	 */
	private IMIBControlSetGroup getLocalMIBControlSetGroup(IMIBControlSetGroup mibControlSetGroup) {
		return mibControlSetGroup == null ? null : mibControlSetGraph.getMIBControlSetGroupByUID(mibControlSetGroup.getUID());
	}

	private IMIBControlSet getLocalMIBControlSet(IMIBControlSet mibControlSet) {
		return mibControlSet == null ? null : mibControlSetGraph.getMIBControlSetByUID(mibControlSet.getUID());
	}

	private IMIBControl getLocalMIBControl(IMIBControl mibControl) {
		return mibControl == null ? null : mibControlSetGraph.getMIBControlByUID(mibControl.getUID());
	}

	private IMIBControlSetGraphEventNotifier getNotifier() {
		return mibControlSetGraph.getNotificationHandler().getNotifier();
	}

	private void validate() {
	}
}
