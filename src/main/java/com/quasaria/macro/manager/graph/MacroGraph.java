/*
 * Keeps a tree of macro groups and macros in the parent and child relation maps inherited from
 * BasicGraph, plus flat lists of every macro and group that are used for lookup by name and UID.
 * Changes update the relations and the lists and fire events through a notification handler that
 * is created lazily. The handler is transient, so it is rebuilt empty after deserialization.
 * validate checks that the lists and the child keys of childParentRelations hold the same
 * elements.
 */
package com.quasaria.macro.manager.graph;

import com.quasaria.macro.manager.graph.event.MacroGraphEventListener;
import com.quasaria.macro.manager.graph.event.MacroGraphEventNotifier;
import com.quasaria.macro.manager.graph.event.MacroGraphNotificationHandler;
import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MacroGraph extends BasicGraph implements IMacroGraph, Serializable {

	/**
	 * When true, adding a macro or a group prints a trace line to standard output.
	 */
	private boolean debugStatements = false;

	/**
	 * Not serialized, so listeners held by the handler are not carried across serialization;
	 * getNotificationHandler makes a fresh one when this is null.
	 */
	private transient MacroGraphNotificationHandler notificationHandler;

	/**
	 * Flat lists used for lookups, counting and validate; updateMacro swaps entries in the macro
	 * list.
	 */
	private ArrayList macros = new ArrayList();
	private ArrayList macroGroups = new ArrayList();

	public void addMacro(MacroGroup macroGroup, ManagedMacro macro) {
		// The macro is already under this group, so nothing changes and no event fires.
		if (areRelated(macroGroup, macro)) {
			return;
		}
		
		// Re-parenting goes through removeMacro, so listeners get will-be-removed and removed for
		// the old group before the add. The macro also leaves the list there and is put back
		// below.
		if (getParents(macro).size() > 0) {
			MacroGroup oldParent = getParentMacroGroupOfMacro(macro.getUID());
			removeMacro(oldParent, macro);
		}
		
		if (debugStatements) {
			System.out.println("Macro Graph - Add Macro =(" + macroGroup + ", " + macro + ")");
		}
		addRelation(macroGroup, macro);
		
		// Keeps the list free of duplicates; contains compares with equals.
		if (!macros.contains(macro)) {
			macros.add(macro);
		}
		
		getNotifier().macroAdded(macroGroup, macro);
	}

	public void removeMacro(MacroGroup macroGroup, ManagedMacro macro) {
		// The relation is removed only after both events, so listeners of either event still see
		// the macro attached to its group.
		getNotifier().macroWillBeRemoved(macroGroup, macro);

		macros.remove(macro);
		getNotifier().macroRemoved(macroGroup, macro);

		removeRelation(macroGroup, macro);
	}

	public void addMacroGroup(MacroGroup parentGroup, MacroGroup macroGroup) {
		if (debugStatements) {
			System.out.println("Macro Graph - Add Macro Group=(" + parentGroup + ", " + macroGroup + ")");
		}
		addRelation(parentGroup, macroGroup);
		macroGroups.add(macroGroup);
		
		getNotifier().macroGroupAdded(parentGroup, macroGroup);
	}

	public void removeMacroGroup(MacroGroup parentGroup, MacroGroup macroGroup) {
		// Removes the subtree bottom-up: every child, recursing through sub-groups, is removed
		// before this group fires its own events and loses its relation.
		removeAncestry(macroGroup);
		getNotifier().macroGroupWillBeRemoved(parentGroup, macroGroup);

		macroGroups.remove(macroGroup);
		getNotifier().macroGroupRemoved(parentGroup, macroGroup);
		removeRelation(parentGroup, macroGroup);
	}

	private void removeAncestry(MacroGroup macroGroup) {
		ArrayList ancestors = new ArrayList();

		// The children are copied into a list, so the loop is unaffected by any change that
		// removeRelation makes to the relation set.
		HashSet children = (HashSet) this.parentChildRelations.get(macroGroup);

		// A group with no entry in the map has no children, and nothing is removed.
		if (children != null) {
			ancestors.addAll(children);
		}
		int ancestorIndex = 0;

		Object ancestor;
		while (ancestorIndex < ancestors.size()) {
			ancestor = ancestors.get(ancestorIndex);
			// Children that are neither macros nor groups are skipped.
			if (ancestor instanceof ManagedMacro) {
				removeMacro(macroGroup, (ManagedMacro) ancestor);
			} else if (ancestor instanceof MacroGroup) {
				removeMacroGroup(macroGroup, (MacroGroup) ancestor);
			}

			ancestorIndex++;
		}
	}

	public void moveMacro(MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro) {
		// Only the relation changes: the macro list is untouched and just the move events fire,
		// with no add or remove events.
		getNotifier().willMoveMacro(oldParentGroup, newParentGroup, macro);

		removeRelation(oldParentGroup, macro);
		addRelation(newParentGroup, macro);

		getNotifier().hasMovedMacro(oldParentGroup, newParentGroup, macro);
	}

	public void moveMacroGroup(MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup) {
		getNotifier().willMoveMacroGroup(oldParentGroup, newParentGroup, macroGroup);

		// Only the link between the old parent and the group is replaced, so the group's own
		// children move with it.
		removeRelation(oldParentGroup, macroGroup);
		addRelation(newParentGroup, macroGroup);

		getNotifier().hasMovedMacroGroup(oldParentGroup, newParentGroup, macroGroup);
	}

	public void updateMacro(ManagedMacro macro) {
		// The stored entry is found by equals, so the new instance must be equal to the old one to
		// replace it.
		int index = macros.indexOf(macro);
		if (index != -1) {
			ManagedMacro unalteredMacro = (ManagedMacro) macros.get(index);
			// The will-be-updated event gets the old stored instance, and the has-been-updated
			// event gets the new one.
			getNotifier().macroWillBeUpdated(unalteredMacro);

			macros.remove(unalteredMacro);
			// The swap moves the macro to the end of the list, which can change which macro a name
			// lookup finds first when names repeat.
			macros.add(macro);

			getNotifier().macroHasBeenUpdated(macro);

		} else {
			// For an unknown macro no event fires; only a message goes to standard output.
			System.out.println("Failed to find macro to update in collection: aborting update");
		}
	}

	public ManagedMacro getMacro(String macroName) {
		ArrayList macros = getAllMacros();

		if (macroName == null) {
			return null;
		}

        ManagedMacro macro;
		// A linear search with an exact, case-sensitive match on the name; the first macro in list
		// order wins.
		for (int macroIndex = 0; macroIndex < macros.size(); macroIndex++) {
			macro = (ManagedMacro) macros.get(macroIndex);
			if (macro.getName().equals(macroName)) {
				return macro;
			}
		}

		return null;
	}

	public ManagedMacro getMacroByUID(String macroUID) {
		return (ManagedMacro) getByUID(getAllMacros(), macroUID);
	}

	public MacroGroup getMacroGroupByUID(String macroGroupUID) {
		return (MacroGroup) getByUID(getAllMacroGroups(), macroGroupUID);
	}

	public MacroGroup getMacroGroup(String macroGroupName) {
		ArrayList macroGroups = getAllMacroGroups();

		if (macroGroupName == null) {
			return null;
		}

		MacroGroup group;
		for (int groupIndex = 0; groupIndex < macroGroups.size(); groupIndex++) {
			group = (MacroGroup) macroGroups.get(groupIndex);
			if (group.getName().equals(macroGroupName)) {
				return group;
			}
		}

		return null;
	}

	public MacroGroup getParentMacroGroupOfMacro(String macroUID) {
		// The macro is looked up by UID in the list first, so a macro held only in the relations
		// gives null.
		ManagedMacro macro = getMacroByUID(macroUID);

		if (macro == null) {
			return null;
		}

		Set parents = (Set) this.childParentRelations.get(macro);

		Iterator parentIt = parents.iterator();
		// Only the first parent the set's iterator yields is used; if it is not a MacroGroup, the
		// result is null.
		if (parentIt.hasNext()) {
			Object parentObj = parentIt.next();
			MacroGroup parent = parentObj instanceof MacroGroup ? (MacroGroup) parentObj : null;

			return parent;
		}
		return null;
	}

	private ArrayList getAllMacros() {
		return macros;
	}

	private ArrayList getAllMacroGroups() {
		return macroGroups;
	}

	public void addMacroGraphListener(MacroGraphEventListener listener) {
		getNotificationHandler().addMacroGraphListener(listener);
	}

	public void addMacroGraphListener(MacroGraphEventListener listener, boolean addToBeginning) {
		getNotificationHandler().addMacroGraphListener(listener, addToBeginning);
	}

	public void addMacroGraphListener(MacroGraphEventListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning) {
		// The existing content is sent to this listener alone, groups first and then macros, with
		// one added event for each parent relation.
		if (fireEventsForExistingGraphContent) {
			List groups = getAllMacroGroups();

			Iterator it = groups.iterator();
			while (it.hasNext()) {
				MacroGroup group = (MacroGroup) it.next();
				Set parents = (Set) this.childParentRelations.get(group);

				Iterator parentIt = parents.iterator();
				while (parentIt.hasNext()) {
					Object parentObj = parentIt.next();

					// A parent that is not a MacroGroup is reported as null.
					MacroGroup parent = parentObj instanceof MacroGroup ? (MacroGroup) parentObj : null;

					listener.macroGroupAdded(parent, group);
				}
			}

			List macroes = getAllMacros();
			Iterator macroIt = macroes.iterator();
			while (macroIt.hasNext()) {
				ManagedMacro macro = (ManagedMacro) macroIt.next();
				Set parents = (Set) this.childParentRelations.get(macro);

				Iterator parentIt = parents.iterator();
				while (parentIt.hasNext()) {
					Object parentObj = parentIt.next();

					MacroGroup parent = parentObj instanceof MacroGroup ? (MacroGroup) parentObj : null;
					listener.macroAdded(parent, macro);
				}
			}

		}

		// The listener is registered only after the replay, so the handler does not send it the
		// replayed content a second time.
		addMacroGraphListener(listener, addToBeginning);
	}

	public void removeMacroGraphListener(MacroGraphEventListener listener) {
		getNotificationHandler().removeMacroGraphListener(listener);
	}

	public MacroGraphNotificationHandler getNotificationHandler() {
		// Created on first use, which also covers the transient field being null after
		// deserialization.
		if (notificationHandler == null) {
			this.notificationHandler = new MacroGraphNotificationHandler();
		}
		return this.notificationHandler;
	}

	private MacroGraphEventNotifier getNotifier() {
		return getNotificationHandler().getNotifier();
	}

	public int getMacroCount() {
		return macros.size();
	}

	public Set getMacros() {
		// A copy as a set, so changes made by callers do not reach the list.
		return new HashSet(getAllMacros());
	}

	public ArrayList getMacrosUnderGroup(MacroGroup macroGroup) {
		return getDescendants(macroGroup, ManagedMacro.class, true);
	}

	public ArrayList getMacroGroupsUnderGroup(MacroGroup macroGroup) {
		return getDescendants(macroGroup, MacroGroup.class, true);
	}

	public ArrayList getMacroGroupsDirectlyUnderGroup(MacroGroup macroGroup) {
		return getDescendants(macroGroup, MacroGroup.class, false);
	}

	public ArrayList getMacrosDirectlyUnderGroup(MacroGroup macroGroup) {
		return getDescendants(macroGroup, ManagedMacro.class, false);
	}

	/** IComponentStorage implementation */

	public Object getComponentByNameAndType(String name, Class componentType) {
		// isAssignableFrom is true when componentType is ManagedMacro or a supertype of it, so
		// Object.class matches the macro branch first. Any other type returns null.
		if (componentType.isAssignableFrom(ManagedMacro.class)) {
			return getMacro(name);
		}
		else if (componentType.isAssignableFrom(MacroGroup.class)) {
			return getMacroGroup(name);
		}
		
		return null;
	}

	/**
	 * The listed macros and groups must be exactly the children held in the relations.
	 */
	public void validate() {
		// For example, listed {m1, g1} against relation keys {m1} throws, as does a child in the
		// relations that is missing from both lists.
		HashSet listed = new HashSet(macros);
		listed.addAll(macroGroups);
		if (!listed.equals(new HashSet(childParentRelations.keySet()))) {
			throw new IllegalStateException("Macro graph lists " + listed + " but its relations hold " + childParentRelations.keySet());
		}
	}

	public void renameMacroGroup(MacroGroup group, String name) {
		// The stored group is resolved by UID, so a copy with the same UID renames the instance
		// the graph holds. An unknown UID returns with no events.
		MacroGroup g = getMacroGroupByUID(group.getUID());
		if (g == null) {
			return;
		}
		
		getNotifier().macroGroupWillBeRenamed(g, name);
		
		// The old name is captured before setName so that the has-been-renamed event can report
		// it.
		String oldName = g.getName();
		g.setName(name);
		
		getNotifier().macroGroupHasBeenRenamed(g, oldName);
	}
}
