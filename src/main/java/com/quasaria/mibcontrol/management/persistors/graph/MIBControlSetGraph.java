/*
 * Keeps an in-memory hierarchy of control-set groups, control sets and their controls on top of a
 * generic parent/child graph, and announces each edit to registered listeners. Links from groups
 * to their children live in the inherited relation maps, links from sets to controls live in a
 * separate map, and flat lists of groups, sets and controls serve the name and UID lookups. Each
 * mutating call updates these structures and fires the matching notifier event. Renames fire one
 * event before the name changes and one after. Removing a group walks its children first, so
 * nested groups, sets and their controls leave the lists and the control map.
 */
package com.quasaria.mibcontrol.management.persistors.graph;

import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;
import com.quasaria.mibcontrol.management.persistors.graph.notification.IMIBControlSetGraphEventNotifier;
import com.quasaria.mibcontrol.management.persistors.graph.notification.MIBControlSetGraphNotificationHandler;
import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.prod.model.mibcontrol.MIBControlSet;
import com.quasaria.prod.model.mibcontrol.MIBControlSetGroup;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class MIBControlSetGraph extends BasicGraph implements IMIBControlSetGraph {

  /**
   * Maps each set to a HashSet of its controls. An entry is created on the first add and dropped
   * when its last control is removed.
   */
  private HashMap mibControlRelations = new HashMap();

  /**
   * Transient and created lazily by getNotificationHandler, so a null value here is normal and is
   * replaced on first use.
   */
  private transient MIBControlSetGraphNotificationHandler notificationHandler;

  /**
   * Holds every control added to any set. An ArrayList keeps duplicates, so a control added twice
   * appears twice, and each removal drops only one entry.
   */
  private ArrayList mibControls = new ArrayList();

  /**
   * Holds the sets added through addMIBControlSet, searched in insertion order by the name and UID
   * lookups and replayed to new listeners.
   */
  private ArrayList mibControlSets = new ArrayList();

  /**
   * Holds the groups, used the same way as the set list.
   */
  private ArrayList mibControlSetGroups = new ArrayList();

  /**
   * Transient and created lazily by getLogger.
   */
  private transient Logger logger;

  /**
   * Empty, because the collections are initialized where they are declared and the handler and
   * logger are created on first use.
   */
  public void init() {
  }

  /**
   * Delegates with addToBeginning set to false.
   */
  public void addMIBControlSetGraphListener(MIBControlSetGraphListener listener) {
    getNotificationHandler().addMIBControlSetGraphListener(listener, false);
  }

  public void addMIBControlSetGraphListener(MIBControlSetGraphListener listener, boolean addToBegginning) {
    getNotificationHandler().addMIBControlSetGraphListener(listener, addToBegginning);
  }

  /**
   * With the replay flag set, sends the listener one add event for each parent link of every
   * existing group, then of every set, so it sees groups before the sets inside them. Registration
   * happens last, so the replayed events reach only this listener and not the ones already
   * registered.
   */
  public void addMIBControlSetGraphListener(MIBControlSetGraphListener listener,
      boolean fireEventsForExistingGraphContent, boolean addToBeginning) {
    if (fireEventsForExistingGraphContent) {
      List groups = getAllMIBControlSetGroups();
      Iterator it = groups.iterator();
      while (it.hasNext()) {
        IMIBControlSetGroup group = (IMIBControlSetGroup) it.next();
        // Every listed group needs an entry in the inherited child-to-parent map, because the
        // result is iterated without a null check.
        Set parents = (Set) childParentRelations.get(group);
        Iterator parentIt = parents.iterator();
        while (parentIt.hasNext()) {
          final Object parentObj = parentIt.next();
          // A parent object that is not a group is passed to the listener as null.
          final IMIBControlSetGroup parent = parentObj instanceof IMIBControlSetGroup ? ((IMIBControlSetGroup) parentObj)
              : null;
          listener.mibControlSetGroupWasAdded(parent, group);
        }
      }

      List mibControlSets = getAllMIBControlSets();
      Iterator setIt = mibControlSets.iterator();
      while (setIt.hasNext()) {
        IMIBControlSet set = (IMIBControlSet) setIt.next();
        Set parents = (Set) childParentRelations.get(set);
        Iterator parentIt = parents.iterator();
        while (parentIt.hasNext()) {
          final Object parentObj = parentIt.next();
          final IMIBControlSetGroup parent = parentObj instanceof IMIBControlSetGroup ? ((IMIBControlSetGroup) parentObj)
              : null;
          listener.mibControlSetWasAdded(parent, set);
        }
      }
    }

    addMIBControlSetGraphListener(listener, addToBeginning);
  }

  public void removeMIBControlSetGraphListener(MIBControlSetGraphListener listener) {
    getNotificationHandler().removeMIBControlSetGraphListener(listener);
  }

  /**
   * Every listener method and notifier lookup goes through here, so the handler exists before
   * first use without being set anywhere else.
   */
  public MIBControlSetGraphNotificationHandler getNotificationHandler() {
    if (notificationHandler == null) {
      notificationHandler = new MIBControlSetGraphNotificationHandler();
    }
    return notificationHandler;
  }

  private IMIBControlSetGraphEventNotifier getNotifier() {
    return getNotificationHandler().getNotifier();
  }

  public int getListenerCount() {
    return getNotificationHandler().getListenerCount();
  }

  /**
   * Removes each direct child of the group. Sets go through removeMIBControlSet, and nested groups
   * go through removeMIBControlSetGroup, which calls back into this method, so a whole subtree is
   * torn down depth first with one event per removal. The children are copied into a list first,
   * so the loop walks a snapshot that those removals cannot disturb.
   */
  private void removeAncestry(final IMIBControlSetGroup mibControlSetGroup) {
    ArrayList ancestors = new ArrayList();
    HashSet children = (HashSet) parentChildRelations.get(mibControlSetGroup);
    if (children != null) {
      ancestors.addAll(children);
    }
    for (int ancestorIndex = 0; ancestorIndex < ancestors.size(); ancestorIndex++) {
      Object ancestor = ancestors.get(ancestorIndex);
      if (ancestor instanceof IMIBControlSet) {
        removeMIBControlSet(mibControlSetGroup, (IMIBControlSet) ancestor);
      } else if (ancestor instanceof IMIBControlSetGroup) {
        removeMIBControlSetGroup(mibControlSetGroup, (IMIBControlSetGroup) ancestor);
      }
    }
  }

  /**
   * Gets or creates the HashSet for this set and adds the control once. Adding a control that is
   * already present leaves the set unchanged.
   */
  private void addMIBControlRelation(final IMIBControlSet mibControlSet, final IMIBControl mibControl) {

    HashSet children = null;

    if (mibControlRelations.keySet().contains(mibControlSet)) {
      children = (HashSet) mibControlRelations.get(mibControlSet);
    } else {
      children = new HashSet();
      mibControlRelations.put(mibControlSet, children);
    }

    if (!children.contains(mibControl)) {
      children.add(mibControl);
    }
  }

  /**
   * Drops the control and removes the map entry once the set is empty, so a set with no controls
   * has no entry and the control query returns an empty list for it. A set that has no entry is
   * ignored.
   */
  private void removeMIBControlRelation(final IMIBControlSet mibControlSet, final IMIBControl mibControl) {

    HashSet children = null;

    if (mibControlRelations.keySet().contains(mibControlSet)) {
      children = (HashSet) mibControlRelations.get(mibControlSet);
    }

    if (children == null) {
      return;
    }

    if (children.contains(mibControl)) {
      children.remove(mibControl);
    }

    if (children.size() == 0) {
      mibControlRelations.remove(mibControlSet);
    }
  }

  /**
   * Links the set under the group, appends it to the flat list, then notifies. The list add is
   * unconditional, so adding the same set twice lists it twice.
   */
  public void addMIBControlSet(final IMIBControlSetGroup mibControlSetGroup, final IMIBControlSet mibControlSet) {
    getLogger().info(
        "MIBControlSetGraph - Add MIBControlSet =(" + mibControlSetGroup + ", " + mibControlSet + ")");
    addRelation(mibControlSetGroup, mibControlSet);
    mibControlSets.add(mibControlSet);
    getNotifier().mibControlSetWasAdded(mibControlSetGroup, mibControlSet);
  }

  public void addMIBControlSetGroup(final IMIBControlSetGroup parentControlSetGroup,
      final IMIBControlSetGroup mibControlSetGroup) {
    getLogger().info(
        "MIBControlSetGraph - Add MIBControlSet Group =(" + parentControlSetGroup + ", " + mibControlSetGroup
            + ")");
    addRelation(parentControlSetGroup, mibControlSetGroup);
    mibControlSetGroups.add(mibControlSetGroup);
    getNotifier().mibControlSetGroupWasAdded(parentControlSetGroup, mibControlSetGroup);
  }

  /**
   * Unlinks the set, then drops each of its controls from the flat control list before removing
   * its map entry, so getMIBControlByUID stops finding them. The removed event fires only after
   * every structure is updated.
   */
  public void removeMIBControlSet(final IMIBControlSetGroup mibControlSetGroup, final IMIBControlSet mibControlSet) {
    getLogger().info(
        "MIBControlSetGraph - Remove MIBControlSet =(" + mibControlSetGroup + ", " + mibControlSet + ")");
    removeRelation(mibControlSetGroup, mibControlSet);
    mibControlSets.remove(mibControlSet);
    HashSet setControls = (HashSet) mibControlRelations.get(mibControlSet);
    if (setControls != null) {
      Iterator controlIt = setControls.iterator();
      while (controlIt.hasNext()) {
        mibControls.remove(controlIt.next());
      }
    }
    mibControlRelations.remove(mibControlSet);
    getNotifier().mibControlSetWasRemoved(mibControlSetGroup, mibControlSet);
  }

  /**
   * Clears the subtree first, so the removal events for the children fire before this group's own
   * event. The link to the parent is removed only after that event, so while the event runs the
   * group is still linked under its parent.
   */
  public void removeMIBControlSetGroup(final IMIBControlSetGroup parentControlSetGroup,
      final IMIBControlSetGroup mibControlSetGroup) {
    getLogger().info(
        "MIBControlSetGraph - Remove MIBControlSet Group =(" + parentControlSetGroup + ", " + mibControlSetGroup
            + ")");
    removeAncestry(mibControlSetGroup);
    mibControlSetGroups.remove(mibControlSetGroup);
    getNotifier().mibControlSetGroupWasRemoved(parentControlSetGroup, mibControlSetGroup);
    removeRelation(parentControlSetGroup, mibControlSetGroup);
  }

  /**
   * Fires the will-be-renamed event, sets the new name, then fires the has-been-renamed event. No
   * map needs updating, because the name lookups read each object's current name.
   */
  public void renameMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup, final String oldName,
      final String newName) {
    getNotifier().mibControlSetGroupWillBeRenamed(mibControlSetGroup, oldName, newName);
    mibControlSetGroup.setName(newName);
    getNotifier().mibControlSetGroupHasBeenRenamed(mibControlSetGroup, oldName, newName);
  }

  public void renameMIBControlSet(final IMIBControlSet mibControlSet, final String oldName, final String newName) {
    getNotifier().mibControlSetWillBeRenamed(mibControlSet, oldName, newName);
    mibControlSet.setName(newName);
    getNotifier().mibControlSetHasBeenRenamed(mibControlSet, oldName, newName);
  }

  /**
   * Changes nothing in the graph and only fires the update event.
   */
  public void updateMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup) {
    getNotifier().mibControlSetGroupWasUpdated(mibControlSetGroup);
  }

  public void updateMIBControlSet(final IMIBControlSet mibControlSet) {
    getNotifier().mibControlSetWasUpdated(mibControlSet);
  }

  /**
   * Fires will-be-moved before unlinking the item from the old parent and linking it under the new
   * one, and fires was-moved afterwards. The flat lists are untouched because the item stays in
   * the graph.
   */
  public void move(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup,
      Object mibControlObject) {
    getNotifier().willBeMoved(oldMIBControlSetGroup, newMIBControlSetGroup, mibControlObject);
    removeRelation(oldMIBControlSetGroup, mibControlObject);
    addRelation(newMIBControlSetGroup, mibControlObject);
    getNotifier().wasMoved(oldMIBControlSetGroup, newMIBControlSetGroup, mibControlObject);
  }

  /**
   * Links the control in the control map and appends it to the flat list. The map ignores a
   * repeated add, but the list does not.
   */
  public void addMIBControlToSet(final IMIBControlSet mibControlSet, final IMIBControl mibControl) {
    getLogger().info(
        "MIBControlSetGraph - addMIBControlToSet - " + mibControlSet + " - " + mibControl);
    addMIBControlRelation(mibControlSet, mibControl);
    mibControls.add(mibControl);
    getNotifier().mibControlWasAddedToSet(mibControlSet, mibControl);
  }

  /**
   * Removes one occurrence from the flat list even when the map had no such link.
   */
  public void removeMIBControlFromSet(final IMIBControlSet mibControlSet, final IMIBControl mibControl) {
    removeMIBControlRelation(mibControlSet, mibControl);
    mibControls.remove(mibControl);
    getNotifier().mibControlWasRemovedFromSet(mibControlSet, mibControl);
  }

  public void updateMIBControlInSet(final IMIBControlSet mibControlSet, final IMIBControl mibControl) {
    getNotifier().mibControlWasUpdatedInSet(mibControlSet, mibControl);
  }

  /**
   * The four subtree queries filter on the concrete model classes, not the interfaces, and differ
   * only in that class and in the flag passed to the inherited descendant query.
   */
  public List getMIBControlSetsDirectlyUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup) {
    return getDescendants(mibControlSetGroup, MIBControlSet.class, false);
  }

  public List getMIBControlSetGroupsDirectlyUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup) {
    return getDescendants(mibControlSetGroup, MIBControlSetGroup.class, false);
  }

  public List getMIBControlSetsUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup) {
    return getDescendants(mibControlSetGroup, MIBControlSet.class, true);
  }

  public List getMIBControlSetGroupsUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup) {
    return getDescendants(mibControlSetGroup, MIBControlSetGroup.class, true);
  }

  /**
   * Returns a new list copied from the control set, or an empty list for a set with no controls,
   * so callers can change the result without touching the graph.
   */
  public List getMIBControlsDirectlyUnderMIBControlSet(final IMIBControlSet mibControlSet) {
    final HashSet set = (HashSet) mibControlRelations.get(mibControlSet);
    return set == null ? new ArrayList() : new ArrayList(set);
  }

  /**
   * Returns the first group in insertion order whose name equals the argument, or null. A null
   * argument returns null at once. Every stored group needs a non-null name, because equals is
   * called on it.
   */
  public IMIBControlSetGroup getMIBControlSetGroupByName(final String name) {
    if (name == null) {
      return null;
    }
    for (int index = 0; index < mibControlSetGroups.size(); index++) {
      IMIBControlSetGroup mibControlSetGroup = (IMIBControlSetGroup) mibControlSetGroups.get(index);
      if (mibControlSetGroup.getName().equals(name)) {
        return mibControlSetGroup;
      }
    }
    return null;
  }

  /**
   * Uses the same linear search, matching on UID, so every stored group needs a non-null UID.
   */
  public IMIBControlSetGroup getMIBControlSetGroupByUID(final String uid) {
    if (uid == null) {
      return null;
    }
    for (int index = 0; index < mibControlSetGroups.size(); index++) {
      IMIBControlSetGroup mibControlSetGroup = (IMIBControlSetGroup) mibControlSetGroups.get(index);
      if (mibControlSetGroup.getUID().equals(uid)) {
        return mibControlSetGroup;
      }
    }
    return null;
  }

  public IMIBControlSet getMIBControlSetByName(final String name) {
    if (name == null) {
      return null;
    }
    for (int index = 0; index < mibControlSets.size(); index++) {
      IMIBControlSet mibControlSet = (IMIBControlSet) mibControlSets.get(index);
      if (mibControlSet.getName().equals(name)) {
        return mibControlSet;
      }
    }
    return null;
  }

  public IMIBControlSet getMIBControlSetByUID(final String uid) {
    if (uid == null) {
      return null;
    }
    for (int index = 0; index < mibControlSets.size(); index++) {
      IMIBControlSet mibControlSet = (IMIBControlSet) mibControlSets.get(index);
      if (mibControlSet.getUID().equals(uid)) {
        return mibControlSet;
      }
    }
    return null;
  }

  /**
   * Searches the flat control list, so a control is found only while an add has listed it and no
   * later removal has dropped it.
   */
  public IMIBControl getMIBControlByUID(final String uid) {
    if (uid == null) {
      return null;
    }
    for (int index = 0; index < mibControls.size(); index++) {
      IMIBControl mibControl = (IMIBControl) mibControls.get(index);
      if (mibControl.getUID().equals(uid)) {
        return mibControl;
      }
    }
    return null;
  }

  /**
   * Returns the live list, not a copy, and is used only by the replay loop.
   */
  private ArrayList getAllMIBControlSets() {
    return mibControlSets;
  }

  private ArrayList getAllMIBControlSetGroups() {
    return mibControlSetGroups;
  }

  /**
   * Answers the component lookup by name. isAssignableFrom searches sets when the requested type
   * is MIBControlSet or a supertype of it, and groups otherwise. Any other type gives null.
   * Because Object matches the first branch, asking for Object searches only sets.
   */
  public Object getComponentByNameAndType(final String name, final Class componentType) {
    if (componentType.isAssignableFrom(MIBControlSet.class)) {
      return getMIBControlSetByName(name);
    } else if (componentType.isAssignableFrom(MIBControlSetGroup.class)) {
      return getMIBControlSetGroupByName(name);
    }
    return null;
  }

  /**
   * Creates the logger on first use because the field is transient.
   */
  private Logger getLogger() {
    if (logger == null) {
      logger = Logger.getLogger(MIBControlSetGraph.class.getName());
    }
    return logger;
  }

}
