/*
 * Keeps a hierarchy of crosspoint groups and crosspoints on top of BasicGraph's parent-child
 * relations. It also keeps flat lists of every crosspoint and group, which back the name and UID
 * lookups. Adds, removes, moves and updates are logged, and every change including renames is
 * bracketed or followed by events from a lazily created notification handler. Removing a group
 * first removes its whole subtree, children before parents. Listeners can join at the front or
 * back of the handler's order and can ask for the existing content to be replayed to them first.
 */
package com.quasaria.prod.crosspoint.graph;

import com.quasaria.prod.crosspoint.graph.notification.CrosspointGraphEventNotifier;
import com.quasaria.prod.crosspoint.graph.notification.CrosspointGraphListener;
import com.quasaria.prod.crosspoint.graph.notification.CrosspointGraphNotificationHandler;
import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class CrosspointGraph extends BasicGraph implements ICrosspointGraph
{
	// Collection of all the crosspoints that exist, used to keep track of 
	// them all regardless of their location in the tree.
	private ArrayList crosspoints = new ArrayList();
	/**
	 * Flat list of every group. Like crosspoints, it allows duplicates and keeps insertion order,
	 * which sets the replay order in addCrosspointGraphListener.
	 */
	private ArrayList crosspointGroups = new ArrayList();
	/**
	 * Transient, so after deserialisation it is null and getNotificationHandler builds a fresh
	 * one.
	 */
	private transient CrosspointGraphNotificationHandler notificationHandler;
	private transient Logger logger;

	/**
	 * Lazily creates the handler; use this getter rather than the field, which may be null.
	 */
	public CrosspointGraphNotificationHandler getNotificationHandler()
	{
		if (this.notificationHandler == null)
		{
			this.notificationHandler = new CrosspointGraphNotificationHandler();
		}
		return this.notificationHandler;
	}
	
	private CrosspointGraphEventNotifier getNotifier()
	{
		return this.getNotificationHandler().getNotifier();
	}

	public void addCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint)
	{
		this.getLogger().info("Crosspoint Graph - Add Crosspoint =(" + crosspointGroup + ", " + crosspoint + ")");

		// The relation and list entry exist before crosspointAdded fires, so listeners can already
		// find the crosspoint by UID or name.
		this.addRelation(crosspointGroup, crosspoint);
		this.crosspoints.add(crosspoint);

		this.getNotifier().crosspointAdded(crosspointGroup, crosspoint);
	}

	public void removeCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint)
	{
		this.getLogger().info("Crosspoint Graph - Remove Crosspoint =(" + crosspointGroup + ", " + crosspoint + ")");

		// willBeRemoved fires while the crosspoint is still listed. crosspointRemoved fires after
		// it leaves the list but while its parent relation still exists, and that relation is
		// removed last.
		this.getNotifier().crosspointWillBeRemoved(crosspointGroup, crosspoint);
		// ArrayList.remove drops only the first equal entry, so a crosspoint added twice stays
		// listed once.
		this.crosspoints.remove(crosspoint);
		this.getNotifier().crosspointRemoved(crosspointGroup, crosspoint);

		this.removeRelation(crosspointGroup, crosspoint);
	}

	public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup)
	{
		this.getLogger().info("Crosspoint Graph - Add Crosspoint group =(" + parentGroup + ", " + crosspointGroup + ")");

		this.addRelation(parentGroup, crosspointGroup);
		this.crosspointGroups.add(crosspointGroup);

		this.getNotifier().crosspointGroupAdded(parentGroup, crosspointGroup);
	}

	public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup)
	{
		this.getLogger().info("Crosspoint Graph - Remove Crosspoint group =(" + parentGroup + ", " + crosspointGroup + ")");

		// Descendants go first, depth-first, so listeners get every descendant's removal events
		// before this group's own willBeRemoved.
		this.removeAncestry(crosspointGroup);

		this.getNotifier().crosspointGroupWillBeRemoved(parentGroup, crosspointGroup);
		this.crosspointGroups.remove(crosspointGroup);
		this.getNotifier().crosspointGroupRemoved(parentGroup, crosspointGroup);

		this.removeRelation(parentGroup, crosspointGroup);
	}

	private void removeAncestry(CrosspointGroup crosspointGroup)
	{
		// Copies the children into a new list before any removal, so the loop walks a fixed
		// snapshot while the nested calls change the graph. A group with no child entry gives an
		// empty list, and nothing is removed.
		ArrayList ancestors = new ArrayList();
		HashSet children = (HashSet) this.parentChildRelations.get(crosspointGroup);
		if (children != null)
		{
			ancestors.addAll(children);
		}
		for (int ancestorIndex = 0; ancestorIndex < ancestors.size(); ancestorIndex++)
		{
			Object ancestor = ancestors.get(ancestorIndex);
			if (ancestor instanceof Crosspoint)
			{
				this.removeCrosspoint(crosspointGroup, (Crosspoint) ancestor);
			}
			else if (ancestor instanceof CrosspointGroup)
			{
				// Recursion: each child group clears its own subtree before it is itself removed.
				this.removeCrosspointGroup(crosspointGroup, (CrosspointGroup) ancestor);
			}
		}
	}

	public void renameCrosspoint(Crosspoint crosspoint, String newName)
	{
		// The will-event sees the old name still on the object alongside newName; the has-been
		// event sees them equal.
		this.getNotifier().crosspointWillBeRenamed(crosspoint, newName);

		crosspoint.setName(newName);

		this.getNotifier().crosspointHasBeenRenamed(crosspoint, newName);
	}
	
	public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName)
	{
		this.getNotifier().crosspointGroupWillBeRenamed(crosspointGroup, newName);

		crosspointGroup.setName(newName);

		this.getNotifier().crosspointGroupHasBeenRenamed(crosspointGroup, newName);
	}

	public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint)
	{
		this.getLogger().info("Crosspoint Graph - Move Crosspoint =(old " + oldParentGroup + ", new " + newParentGroup + " gp " + crosspoint + ")");

		this.getNotifier().willMoveCrosspoint(oldParentGroup, newParentGroup, crosspoint);

		// Only the relation changes. The flat list keeps the crosspoint, since it is still in the
		// graph.
		this.removeRelation(oldParentGroup, crosspoint);
		this.addRelation(newParentGroup, crosspoint);

		this.getNotifier().hasMovedCrosspoint(oldParentGroup, newParentGroup, crosspoint);
	}

	public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup)
	{
		this.getLogger().info("Crosspoint Graph - Move Crosspoint group=(old " + oldParentGroup + ", new " + newParentGroup + " gp " + crosspointGroup + ")");

		this.getNotifier().willMoveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);

		this.removeRelation(oldParentGroup, crosspointGroup);
		this.addRelation(newParentGroup, crosspointGroup);

		this.getNotifier().hasMovedCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
	}

	public void updateCrosspoint(Crosspoint crosspoint)
	{
		this.getLogger().info("Crosspoint Graph - update Crosspoint " + crosspoint + ")");

		// No graph state changes here; the pair of events only tells listeners the crosspoint was
		// updated.
		this.getNotifier().crosspointWillBeUpdated(crosspoint);
		
		this.getNotifier().crosspointHasBeenUpdated(crosspoint);
	}

	public Object getComponentByNameAndType(String name, Class componentType)
	{
		// isAssignableFrom matches the type or any supertype, so Crosspoint.class or Object.class
		// both look up a crosspoint and CrosspointGroup.class looks up a group. Any other type
		// gives null.
		if (componentType.isAssignableFrom(Crosspoint.class))
		{
			return this.getCrosspointByName(name);
		}
		else if (componentType.isAssignableFrom(CrosspointGroup.class))
		{
			return this.getCrosspointGroupByName(name);
		}

		return null;
	}

	public Crosspoint getCrosspointByUID(String crosspointUID)
	{
		return (Crosspoint) getByUID(this.getAllCrosspoints(), crosspointUID);
	}
		
	public Crosspoint getCrosspointByName(String crosspointName)
	{
		// Linear scan in insertion order, where the first crosspoint with an equal name wins; a
		// null name returns null before the scan.
		ArrayList crosspoints = this.getAllCrosspoints();
		if (crosspointName == null)
		{
			return null;
		}

		for (int index = 0; index < crosspoints.size(); index++)
		{
			Crosspoint crosspoint = (Crosspoint) crosspoints.get(index);
			if (crosspoint.getName().equals(crosspointName))
			{
				return crosspoint;
			}
		}
		return null;
	}

	public CrosspointGroup getCrosspointGroupByUID(String crosspointGroupUID)
	{
		return (CrosspointGroup) getByUID(this.getAllCrosspointGroups(), crosspointGroupUID);
	}
		
	public CrosspointGroup getCrosspointGroupByName(String crosspointGroupName)
	{
		ArrayList crosspointGroups = this.getAllCrosspointGroups();
		if (crosspointGroupName == null)
		{
			return null;
		}

		for (int index = 0; index < crosspointGroups.size(); index++)
		{
			CrosspointGroup crosspointGroup = (CrosspointGroup) crosspointGroups.get(index);
			if (crosspointGroup.getName().equals(crosspointGroupName))
			{
				return crosspointGroup;
			}
		}
		return null;
	}

	public CrosspointGroup getParentCrosspointGroupOfCrosspoint(String crosspointUID)
	{
		// Resolves by UID through the flat list first; an unknown UID returns null.
		Crosspoint crosspoint = this.getCrosspointByUID(crosspointUID);
		if (crosspoint == null)
		{
			return null;
		}

		Set parents = (Set) this.childParentRelations.get(crosspoint);
		for (Iterator parentIt = parents.iterator(); parentIt.hasNext();)
		{
			Object parentObj = parentIt.next();
			CrosspointGroup parent = parentObj instanceof CrosspointGroup ? (CrosspointGroup) parentObj : null;
			return parent; // only the first parent is considered; null if it is not a crosspoint group
		}
		return null;
	}

	public ArrayList getAllCrosspoints()
	{
		// Returns the live list, not a copy, so changes made by callers alter the graph's own
		// record.
		return this.crosspoints;
	}

	private ArrayList getAllCrosspointGroups()
	{
		return this.crosspointGroups;
	}

	public int getCrosspointCount()
	{
		return this.crosspoints.size();
	}

	public ArrayList getCrosspointsUnderGroup(CrosspointGroup crosspointGroup)
	{
		// Passes true to getDescendants; the Directly variants below differ only by passing false.
		return this.getDescendants(crosspointGroup, Crosspoint.class, true);
	}

	public ArrayList getCrosspointGroupsUnderGroup(CrosspointGroup crosspointGroup)
	{
		return this.getDescendants(crosspointGroup, CrosspointGroup.class, true);
	}

	public ArrayList getCrosspointGroupsDirectlyUnderGroup(CrosspointGroup crosspointGroup)
	{
		return this.getDescendants(crosspointGroup, CrosspointGroup.class, false);
	}

	public ArrayList getCrosspointsDirectlyUnderGroup(CrosspointGroup crosspointGroup)
	{
		return this.getDescendants(crosspointGroup, Crosspoint.class, false);
	}

	public void addCrosspointGraphListener(CrosspointGraphListener listener)
	{
		// Adds at the end of the listener order, since addToBeginning is false.
		this.getNotificationHandler().addCrosspointGraphListener(listener, false);
	}

	public void addCrosspointGraphListener(CrosspointGraphListener listener, boolean addToBeginning)
	{
		this.getNotificationHandler().addCrosspointGraphListener(listener, addToBeginning);
	}

	public void addCrosspointGraphListener(CrosspointGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToBeginning)
	{
		// Replays the current content as added events, one per parent link, before registering the
		// listener.
		if(fireEventsForExistingGraphContent)
		{

			// Groups are replayed before crosspoints, so every group is announced before a
			// crosspoint names it as parent.
			List groups = this.getAllCrosspointGroups();
		
			// Fire off crosspoint group event!
			for (Iterator it = groups.iterator(); it.hasNext();)
			{
				CrosspointGroup group = (CrosspointGroup) it.next();
				Set parents = (Set) this.childParentRelations.get(group);
		
				for (Iterator parentIt = parents.iterator(); parentIt.hasNext();)
				{
					Object parentObj = parentIt.next();
					// A parent that is not a CrosspointGroup is reported as null.
					CrosspointGroup parent = parentObj instanceof CrosspointGroup ? (CrosspointGroup) parentObj : null;
		
					listener.crosspointGroupAdded(parent, group);
				}
			}
		
			List crosspoints = this.getAllCrosspoints();
		
			// Fire off crosspoint event!
			for (Iterator it = crosspoints.iterator(); it.hasNext();)
			{
				Crosspoint crosspoint = (Crosspoint) it.next();
				Set parents = (Set) this.childParentRelations.get(crosspoint);
		
				for (Iterator parentIt = parents.iterator(); parentIt.hasNext();)
				{
					Object parentObj = parentIt.next();
					CrosspointGroup parent = parentObj instanceof CrosspointGroup ? (CrosspointGroup) parentObj : null;
		
					listener.crosspointAdded(parent, crosspoint);
				}
			}
		}
		// Registered only after the replay, so replayed events are sent to this listener alone and
		// no one else.
		this.getNotificationHandler().addCrosspointGraphListener(listener, addToBeginning);
	}

	public void removeCrosspointGraphListener(CrosspointGraphListener listener)
	{
		this.getNotificationHandler().removeCrosspointGraphListener(listener);
	}

	private Logger getLogger()
	{
		// Transient like the handler, so it is recreated lazily after deserialisation.
		if (this.logger == null)
		{
			this.logger = Logger.getLogger(CrosspointGraph.class.getName());
		}
		return this.logger;
	}

}
