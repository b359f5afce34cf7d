package com.quasaria.prod.launch;

import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.prod.launch.event.LaunchGraphEventNotifier;
import com.quasaria.prod.launch.event.LaunchGraphListener;
import com.quasaria.prod.launch.event.LaunchGraphNotificationHandler;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**  Manages a graph of launch / launch groups.
 *  Wrapper for Collection objects contained in underlying graph structure.
 */
public class LaunchGraph extends BasicGraph implements ILaunchGraph, Serializable {
	
	private boolean debugStatements = false; 
	
	/**
	 * This field is transient, so the handler and its listeners are not serialized.
	 * getNotificationHandler recreates an empty handler on first use after deserialization.
	 */
	private transient LaunchGraphNotificationHandler notificationHandler;
	
	/**
	 * These lists hold the nodes that also appear in the base graph relations. The add and remove
	 * methods keep the two in step.
	 */
	private ArrayList launches = new ArrayList();
	private ArrayList launchGroups = new ArrayList();

	/**
	 * Add a new Launch and fire the event to all view components
	 */
	public void addLaunch(LaunchGroup LaunchGroup, Launch Launch) {
		
		if (debugStatements) {
			System.out.println("Launch Graph - Add Launch =(" + LaunchGroup + ", " + Launch + ")");
		}
		
		// The relation is added first and the event fired last, so listeners already see the
		// launch linked to its group.
		addRelation(LaunchGroup, Launch);
		launches.add(Launch);
		getNotifier().launchAdded(LaunchGroup, Launch);
	}
	
	/**
	 * Both remove events fire while the parent relation still exists, so listeners can still
	 * resolve the launch's parent.
	 */
	public void removeLaunch(LaunchGroup LaunchGroup, Launch Launch) {
		getNotifier().launchWillBeRemoved(LaunchGroup, Launch);
		launches.remove(Launch);
		getNotifier().launchRemoved(LaunchGroup, Launch);
		removeRelation(LaunchGroup, Launch);
	}	
	/**
	 * Add a new LaunchGroup and fire the event to all view components
	 */
	public void addLaunchGroup(LaunchGroup parentGroup, LaunchGroup LaunchGroup) {
		
		if (debugStatements) {
			System.out.println("Launch Graph - Add Launch Group=(" + parentGroup + ", " + LaunchGroup +")");
		}
		
		addRelation(parentGroup, LaunchGroup);
		launchGroups.add(LaunchGroup);
		getNotifier().launchGroupAdded(parentGroup, LaunchGroup);
	}
	
	/**
	 * Remove an launch group and fire the event to all view components
	 */
	public void removeLaunchGroup(LaunchGroup parentGroup, LaunchGroup LaunchGroup) {
		
		//Get all descendants of LaunchGroup so that we can notify tree that those items are being removed
		// before we remove the Group itself and update the tree.
		removeAncestry(LaunchGroup);
		
		//Remove the Launch Group and notify registered launch graph listeners
		getNotifier().launchGroupWillBeRemoved(parentGroup, LaunchGroup);
		launchGroups.remove(LaunchGroup);
		getNotifier().launchGroupRemoved(parentGroup, LaunchGroup);
		// The relation is dropped last, after listeners have been told of the removal.
		removeRelation(parentGroup, LaunchGroup);	
	}
	
	/**
	 * Will remove all descendants of the given group
	 * @param LaunchGroup
	 */
	private void removeAncestry(LaunchGroup LaunchGroup) {
		/* Removes the direct children of the group; child groups remove their own
		 * children recursively before they are removed themselves.
		 */
		ArrayList ancestors = new ArrayList();
		
		//Copy the direct children so the relations can change while we remove them
		HashSet children = (HashSet) parentChildRelations.get(LaunchGroup);
		// A group with no children has no entry here, so there is nothing to remove.
		if (children != null) {
			// The children are copied because each removal edits the relations, and that would
			// change this set during the loop.
			ancestors.addAll(children);
		}
		
		//Loop over ancestors - remove them from their respective collections.
		int ancestorIndex = 0;
		Object ancestor = null;
		while (ancestorIndex < ancestors.size()) {
			ancestor = ancestors.get(ancestorIndex);
			
			//If launch then remove the launch (end node has no children - remove Launch and move on)
			if (ancestor instanceof Launch) {
				removeLaunch(LaunchGroup, (Launch) ancestor);
				
			//If launch group then remove the group and any children of that group recursively
			} else if (ancestor instanceof LaunchGroup) {
				// This recursion clears the child group's own subtree before removing the child
				// group itself. Removal is therefore depth-first, one stack frame per nesting
				// level.
				removeLaunchGroup(LaunchGroup, (LaunchGroup) ancestor);
			}
			
			ancestorIndex++;
		}
	}
	
	/**
	 * Move an existing launch from one group to another
	 */
	public void moveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch Launch) {

		// Only the parent relation changes. The launches list and launch count stay the same.
		getNotifier().willMoveLaunch(oldParentGroup, newParentGroup, Launch);
		removeRelation(oldParentGroup, Launch);
		addRelation(newParentGroup, Launch);
		getNotifier().hasMovedLaunch(oldParentGroup, newParentGroup, Launch);
	}
	
	/**
	 * Moves an existing launch group to another group.
	 */
	public void moveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup LaunchGroup) {
		getNotifier().willMoveLaunchGroup(oldParentGroup, newParentGroup, LaunchGroup);
		removeRelation(oldParentGroup, LaunchGroup);
		addRelation(newParentGroup, LaunchGroup);
		getNotifier().hasMovedLaunchGroup(oldParentGroup, newParentGroup, LaunchGroup);
	}
	
	/**
	 * Update an existing Launch and fire the event for all view components
	 */
	public void updateLaunch(Launch Launch) {
                
                //find launch in collection
                int index = launches.indexOf(Launch);
                
                //if found in collection do update 
                if(index != -1) {
                    // indexOf matches by equals, so the stored instance may differ from the
                    // argument. The old instance is what listeners receive as about to change.
                    Launch unalteredLaunch = (Launch) launches.get(index);
                    
                    //inform of impending change
                    getNotifier().launchWillBeUpdated(unalteredLaunch);
                    
                    //replace launch with identical but altered one
                    launches.remove(unalteredLaunch);
                    // The updated launch is appended at the end, so its position in launches moves
                    // to last.
                    launches.add(Launch);
                    
                    //inform of finished change
                    getNotifier().launchHasBeenUpdated(Launch);
                    
                }else {
                    // When no match is found, no events fire and the list is left unchanged.
                    System.out.println("Failed to find launch to update in collection: aborting update");
                }
	}
	
	/**
	 * Find a Launch given its name or null if Launch was not found
	 */
	public Launch getLaunch(String LaunchName) {
		
		ArrayList launchs = getAlllaunchs();
		
		// A null name returns null. Otherwise the first exact name match in insertion order is
		// returned.
		if (LaunchName == null) {
			return null;
		}
		
		for (int LaunchIndex = 0; LaunchIndex < launchs.size(); LaunchIndex++) {
			Launch Launch = (Launch) launchs.get(LaunchIndex);
			if (Launch.getName().equals(LaunchName)) {
				return Launch;
			}
		}
		return null;
	}
	
	public Launch getLaunchByUID(String launchUID) {
		return (Launch)getByUID(getAlllaunchs(), launchUID);
	}
	
	public LaunchGroup getLaunchGroupByUID(String launchGroupUID) {
		return (LaunchGroup)getByUID(getAlllaunchGroups(), launchGroupUID);
	}
	
	/**
	 * Find a Launch Group given its name or null if LaunchGroup was not found
	 */
	public LaunchGroup getLaunchGroup(String LaunchGroupName) {
		ArrayList launchGroups = getAlllaunchGroups();

		if (LaunchGroupName == null) {
			return null;
		}
		
		for (int LaunchGroupIndex = 0; LaunchGroupIndex < launchGroups.size(); LaunchGroupIndex++) {
			LaunchGroup LaunchGroup = (LaunchGroup) launchGroups.get(LaunchGroupIndex);
			if (LaunchGroup.getName().equals(LaunchGroupName)) {
				return LaunchGroup;
			}
		}
		return null;
	}

    public LaunchGroup getParentLaunchGroupOfLaunch(String launchUID) {
        LaunchGroup result = null;

        Launch launch = getLaunchByUID(launchUID);

        if (launch == null) {
            return null;
        }

        // A launch found by UID is expected to have an entry in childParentRelations. Only the
        // first parent the set yields is used, and a non-group parent gives null.
        Set parents = (Set) childParentRelations.get(launch);
        Iterator parentIt = parents.iterator();
        if (parentIt.hasNext()) {
            Object parentObj = parentIt.next();
            result = ((parentObj instanceof LaunchGroup) ? (LaunchGroup) parentObj : null);
        }

        return result;
    }
	
	private ArrayList getAlllaunchs() {
		return launches;
	}

	private ArrayList getAlllaunchGroups() {
		return launchGroups;
	}
	
	public void addLaunchGraphListener(LaunchGraphListener listener) {
		getNotificationHandler().addLaunchGraphListener(listener);
	}
	
	public void addLaunchGraphListener(LaunchGraphListener listener, boolean addToBeginning) {
		getNotificationHandler().addLaunchGraphListener(listener, addToBeginning);		
	}
	
	/** Add a launch graph listener and have it be notified about existing graph content.
	 * @param listener
	 * @param fireEventsForExistingGraphContent
	 */
	public void addLaunchGraphListener(LaunchGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning) {
		//Fire events for Group modification that has already happened.
		if (fireEventsForExistingGraphContent) {
			// A parent that is not a LaunchGroup is reported to the listener as null. A node with
			// several parents produces one event per parent.
			List groups = getAlllaunchGroups();
			Iterator it = groups.iterator();
			while (it.hasNext()) {
				LaunchGroup group = (LaunchGroup) it.next();
				
				Set parents = (Set) childParentRelations.get(group);
				Iterator parentIt = parents.iterator();
				while (parentIt.hasNext()) {
					Object parentObj = parentIt.next();
					LaunchGroup parent = ((parentObj instanceof LaunchGroup) ? (LaunchGroup) parentObj : null);
					listener.launchGroupAdded(parent, group);
				}
				
			}
			List launches = getAlllaunchs();
			it = launches.iterator();
			while (it.hasNext()) {
				Launch launch = (Launch) it.next();
				
				Set parents = (Set) childParentRelations.get(launch);
				Iterator parentIt = parents.iterator();
				while (parentIt.hasNext()) {
					Object parentObj = parentIt.next();
					LaunchGroup parent = ((parentObj instanceof LaunchGroup) ? (LaunchGroup) parentObj : null);
					listener.launchAdded(parent, launch);
				}				
			}
		}
		// Registration comes after the replay, so the replayed events reach only this listener and
		// are not repeated.
		addLaunchGraphListener(listener, addToBeginning);
	}
	
	public void removeLaunchGraphListener(LaunchGraphListener listener) {
		getNotificationHandler().removeLaunchGraphListener(listener);
	}
	
	
	public LaunchGraphNotificationHandler getNotificationHandler() {
		// The handler is created lazily, which also covers a graph just deserialized with a null
		// transient handler.
		if (notificationHandler == null) {
			notificationHandler = new LaunchGraphNotificationHandler();
		}
		
		return notificationHandler;
	}
	
	/** Used to fire internal notifications when graph changes.
	 */
	private LaunchGraphEventNotifier getNotifier() {
		return getNotificationHandler().getNotifier();
	}
	
	
	/** Return the total number of launches that are contained in this launch graph.
	 * @return number of launches.
	 */
	public int getLaunchCount() {
		return launches.size();
	}

	/** Returns all the descendant Launches under this Group.
	 * 
	 * @param LaunchGroup Root Launch Group that we start from.
	 * @return ArrayList of all descendant launches.
	 */
	public ArrayList getLaunchsUnderGroup(LaunchGroup LaunchGroup) {
		// The Class object is looked up by name once and cached in launchClass. Here true means
		// all descendants; the Directly variants pass false.
		return getDescendants(LaunchGroup, (launchClass != null ? launchClass : (launchClass = classForName("com.quasaria.prod.model.Launch"))), true);
	}
	
	/** Returns all the descendant Launch Groups under this Group.
	 * 
	 * @param LaunchGroup Root Launch Group that we start from.
	 * @return ArrayList of all descendant launch groups.
	 */
	public ArrayList getLaunchGroupsUnderGroup(LaunchGroup LaunchGroup) {
		return getDescendants(LaunchGroup, (launchGroupClass != null ? launchGroupClass : (launchGroupClass = classForName("com.quasaria.prod.model.LaunchGroup"))), true);
	}

	public ArrayList getLaunchGroupsDirectlyUnderGroup(LaunchGroup LaunchGroup) {
		return getDescendants(LaunchGroup, (launchGroupClass != null ? launchGroupClass : (launchGroupClass = classForName("com.quasaria.prod.model.LaunchGroup"))), false);
	}
	
	public ArrayList getLaunchsDirectlyUnderGroup(LaunchGroup LaunchGroup) {
		return getDescendants(LaunchGroup, (launchClass != null ? launchClass : (launchClass = classForName("com.quasaria.prod.model.Launch"))), false);
	}

	public Set getLaunches() {
            // This returns a copy, so callers cannot change the internal list through it.
            return new HashSet(launches);
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The ClassNotFoundException is kept as the cause of the thrown error.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static Class launchClass;
	static Class launchGroupClass;
}
