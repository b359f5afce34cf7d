package com.quasaria.prod.mvp.dvls.persistors.graph;

import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.mvp.dvls.persistors.graph.event.DvlGraphEventNotifier;
import com.quasaria.prod.mvp.dvls.persistors.graph.event.DvlGraphListener;
import com.quasaria.prod.mvp.dvls.persistors.graph.event.DvlGraphNotificationHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Keeps flat lists of all dvls and groups beside the parent-child relations held by BasicGraph.
 * Every add and remove must update both, or the name and UID lookups and the relation queries
 * disagree.
 */
public class DvlGraph extends BasicGraph implements IDvlGraph
{
	// the lists of dvls and dvl groups these make finding all of either much quicker  
	private ArrayList dvls;
	private ArrayList dvlGroups;
	
	// the transient memory to not be persisted of the graph
	// the notification handler and logger
	private transient DvlGraphNotificationHandler notificationHandler;
	private transient Logger logger;
    
    /**
     * Constructs an empty DVL graph.
     */
    public DvlGraph() 
    {
        super();
        
        dvls = new ArrayList();
        dvlGroups = new ArrayList();
    }
    
    /**
     * #getNotificationHandler
     *
     * This returns the DvlGraphNotificationHandler for the DvlGraph.
     *
     * @return the notification handler
     */
    public DvlGraphNotificationHandler getNotificationHandler()
    {
        // The field is transient, so it is null after deserialization and is rebuilt here on first
        // use. Listeners registered before serialization are not carried over.
        if (notificationHandler == null)
        {
            notificationHandler = new DvlGraphNotificationHandler();
        }
        
        return notificationHandler;
    }
    
    /**
     * #getNotifier
     *
     * This returns the DvlGraphEventNotifier for the DvlGraph. 
     *
     * @return the DvlGraphEventNotifier
     */
    private DvlGraphEventNotifier getNotifier()
    {
        return getNotificationHandler().getNotifier();
    }
    
    /**
     * #addDvl
     *
     * This adds a dvl and casues the necessary notifications. 
     *
     * @param dvlGroup the parent group
     * @param dvl the child
     */
    public void addDvl(DvlGroup dvlGroup, Dvl dvl)
    {
    	// The relation and the list entry exist before dvlAdded fires, so listeners can already
    	// look up the dvl and its parent.
    	getLogger().info("DvlGraph - Add DVL =("+dvlGroup+", "+dvl+")");
        addRelation(dvlGroup, dvl);
        dvls.add(dvl);
        getNotifier().dvlAdded(dvlGroup, dvl);
    }

    /**
     * #removeDvl
     *
     * This removes a dvl and fires the necessary notifications.
     *
     * @param dvlGroup the parent group
     * @param dvl the child to remove
     */
    public void removeDvl(DvlGroup dvlGroup, Dvl dvl)
    {
    	getLogger().info("DvlGraph - Remove DVL =("+dvlGroup+", "+dvl+")");
        // dvlWillBeRemoved fires while the dvl is fully present. dvlRemoved fires after it leaves
        // the list but before its parent link is removed, so listeners can still find its parent.
        getNotifier().dvlWillBeRemoved(dvlGroup, dvl);
        dvls.remove(dvl);
        getNotifier().dvlRemoved(dvlGroup, dvl);
        removeRelation(dvlGroup, dvl);
    }    

    /**
     * #addDvlGroup
     *
     * This adds a dvlGroup to a parent dvl group.
     *
     * @param parentGroup the parent group
     * @param dvlGroup the child
     */
    public void addDvlGroup(DvlGroup parentGroup, DvlGroup dvlGroup)
    {
    	getLogger().info("DvlGraph - Add DVL group =("+parentGroup+", "+dvlGroup+")");
        addRelation(parentGroup, dvlGroup);
        dvlGroups.add(dvlGroup);
        getNotifier().dvlGroupAdded(parentGroup, dvlGroup);
    }    

    /**
     * #removeDvlGroup
     *
     * thsi removes a dvl group.
     *
     * @param parentGroup the parent
     * @param dvlGroup the child
     */
    public void removeDvlGroup(DvlGroup parentGroup, DvlGroup dvlGroup)
    {
        // Children go first, depth first, so listeners see each nested dvl and group removed
        // before the group that held it. A removed group never leaves orphans in the lists.
        getLogger().info("DvlGraph - Remove DVL group =("+parentGroup+", "+dvlGroup+")");
        // remove all children of the DvlGroup first
        removeAncestry(dvlGroup);
        // remove the dvlGroup
        getNotifier().dvlGroupWillBeRemoved(parentGroup, dvlGroup);
        dvlGroups.remove(dvlGroup);
        getNotifier().dvlGroupRemoved(parentGroup, dvlGroup);
        removeRelation(parentGroup, dvlGroup);
    }
    
    /**
     * The partner to removedvlgroup, this removes a DvlGroups ancestry.
     *
     * @param dvlGroup the group to remove
     */
    private void removeAncestry(DvlGroup dvlGroup)
    {
        // Works on a copy of the child set because removeDvl and removeDvlGroup change the graph's
        // relations while this loop runs. A group with no children leaves nothing to do.
        ArrayList childrenList = new ArrayList();
        
        HashSet childrenSet = (HashSet)parentChildRelations.get(dvlGroup);

        if (childrenSet != null)
            childrenList.addAll(childrenSet);
        
        for (int i = 0; i < childrenList.size(); i++)
        {
            Object child = childrenList.get(i);
            // recursively remove DvlGroup ancestry        
            if (child instanceof Dvl)
                removeDvl(dvlGroup, (Dvl)child);
            else if (child instanceof DvlGroup)
                removeDvlGroup(dvlGroup, (DvlGroup)child);
        }
    }

    /**
     * #renameDvl
     *
     * This renames a dvl.
     *
     * @param dvl
     * @param newName
     */
    public void renameDvl(Dvl dvl, String newName)
    {
        // The name changes between the two notifications, so the first sees the old name on the
        // object and the second sees newName.
        getNotifier().dvlWillBeRenamed(dvl, newName);
        dvl.setName(newName);
        getNotifier().dvlHasBeenRenamed(dvl, newName);
    }
    
    /**
     * #renameDvlGroup
     *
     * This renames a dvl group.
     *
     * @param dvlGroup
     * @param newName
     */
    public void renameDvlGroup(DvlGroup dvlGroup, String newName)
    {
        getNotifier().dvlGroupWillBeRenamed(dvlGroup, newName);
        dvlGroup.setName(newName);
        getNotifier().dvlGroupHasBeenRenamed(dvlGroup, newName);
    }
    
    /**
     * #moveDvl
     *
     * This method removes the dvl form the old parent and adds to the new one.
     *
     * @param oldParentGroup
     * @param newParentGroup
     * @param dvl
     */
    public void moveDvl(DvlGroup oldParentGroup, DvlGroup newParentGroup, Dvl dvl)
    {
    	getLogger().info("DvlGraph - Move DVL =(old "+oldParentGroup+", new "+newParentGroup+" gp "+dvl+")");
        // Only the relation changes. The dvl stays in the flat list, so its UID and name lookups
        // are unaffected.
        getNotifier().willMoveDvl(oldParentGroup, newParentGroup, dvl);
        removeRelation(oldParentGroup, dvl);
        addRelation(newParentGroup, dvl);
        getNotifier().hasMovedDvl(oldParentGroup, newParentGroup, dvl);
    }
        
    /**
     * #moveDvlGroup
     *
     * This method moves the Dvl Group from the old parent to a new parent.
     *
     * @param oldParentGroup
     * @param newParentGroup
     * @param dvlGroup
     */
    public void moveDvlGroup(DvlGroup oldParentGroup, DvlGroup newParentGroup, DvlGroup dvlGroup)
    {
    	getLogger().info("DvlGraph - Move DVL group=(old "+oldParentGroup+", new "+newParentGroup+" gp "+dvlGroup+")");
        getNotifier().willMoveDvlGroup(oldParentGroup, newParentGroup, dvlGroup);
        removeRelation(oldParentGroup, dvlGroup);
        addRelation(newParentGroup, dvlGroup);
        getNotifier().hasMovedDvlGroup(oldParentGroup, newParentGroup, dvlGroup);
    }
    
    public void updateDvl(Dvl dvl)
    {
    	getLogger().info("DvlGraph - update Dvl "+dvl+")");
        // Nothing in the graph changes here. The paired events only tell listeners that this dvl's
        // contents should be treated as changed.
        getNotifier().dvlWillBeUpdated(dvl);
        getNotifier().dvlHasBeenUpdated(dvl);
    }
    public Object getComponentByNameAndType(String name, Class componentType)
    {
    	// The Dvl check comes first and matches any supertype, so Object.class searches dvls only
    	// and returns null rather than trying groups.
    	if (componentType.isAssignableFrom(Dvl.class))
    	{
    		return getDvlByName(name);
    	}
    	if (componentType.isAssignableFrom(DvlGroup.class))
    	{
    		return getDvlGroupByName(name);
    	}
    	return null;
    }
    
    /**
     * #getDvlByUID
     *
     * Gets the Dvl with the specified UID.
     *
     * @param dvlUID
     * @return
     */
    public Dvl getDvlByUID(String dvlUID)
    {
        return (Dvl)getByUID(dvls, dvlUID);
    }
    
    /**
     * #getDvlByName
     *
     * Gets the Dvl with the specified name.
     *
     * @param dvlName
     * @return the Dvl with the specified name, or null if no such Dvl exists.
     */
    public Dvl getDvlByName(String dvlName)
    {
        // Linear scan in insertion order. Names are not forced unique here, so the first match
        // wins.
        if (dvlName == null)
            return null;
        
        for (int i = 0; i < dvls.size(); i++)
        {
            Dvl dvl = (Dvl)dvls.get(i);
            if (dvl.getName().equals(dvlName))
                return dvl;
        }
        
        return null;
    }
    
    /**
     * #getDvlGroupByUID
     *
     * This returns the dvl group by its unique identification.
     *
     * @param dvlGroupUID the id to search for
     * @return the found group
     */
    public DvlGroup getDvlGroupByUID(String dvlGroupUID)
    {
        return (DvlGroup)getByUID(getAllDvlGroups(), dvlGroupUID);
    }
    
    /**
     * #getDvlGroupByName
     *
     * This returns the DvlGroup by its name.
     *
     * @param dvlGroupName the group to search for
     * @return the DvlGroup with the specified name, or null if the group does not exist.
     */
    public DvlGroup getDvlGroupByName(String dvlGroupName)
    {
        ArrayList dvlGroups = getAllDvlGroups();
        if (dvlGroupName == null)
            return null;
        
        for (int i = 0; i < dvlGroups.size(); i++)
        {
            DvlGroup dvlGroup = (DvlGroup)dvlGroups.get(i);
            if (dvlGroup.getName().equals(dvlGroupName))
                return dvlGroup;
        }
        
        return null;
    }

    /**
     * #getParentDvlGroupOfDvl
     *
     * This returns the DvlGroup parent ancestor of a specified dvl.
     *
     * @param dvlUID the dvl to search for
     * @return the parent DvlGroup
     */
    public DvlGroup getParentDvlGroupOfDvl(String dvlUID)
    {
        Dvl dvl = getDvlByUID(dvlUID);
        if (dvl == null)
            return null;
        
        // Returns only the first parent found, and null when that parent is not a DvlGroup.
        Set ancestors = (Set)childParentRelations.get(dvl);
        
        for (Iterator it = ancestors.iterator(); it.hasNext(); )
        {
            Object object = it.next();
            DvlGroup currentParent = object instanceof DvlGroup ? (DvlGroup)object : null;
            return currentParent; // 'dvl' should only have 1 parent
        }
        
        return null;
    }    
    
    /**
     * #getAllDvls
     *
     * This returns a collection of dvls contained within the DvlGraph.
     *
     * @return a collection of all dvls
     */
    public List getAllDvls()
    {
    	// Returns a copy, so callers may change it without touching the graph.
    	return new ArrayList(dvls);
    }
    
    /**
     * #getAllDvlGroups
     *
     * This returns a list of all dvl groups.
     *
     * @return the dvl groups
     */
    private ArrayList getAllDvlGroups() 
    {
    	// Returns the live list, not a copy, so callers in this class must not modify it.
    	return dvlGroups;
    }
    
    /**
     * #getDvlCount
     *
     * This returns the count of the number of dvls contained within the graph.
     *
     * @return
     */
    public int getDvlCount()
    {
        // Counts every dvl in the graph, at any depth, not only those under one group.
        return dvls.size();
    }    
    
    /**
     * #getDvlsUnderDvlGroup
     *
     * This method searches for and returns all dvls under the DvlGroup argument.
     *
     * @param dvlGroup
     * @return
     */
    public ArrayList getDvlsUnderDvlGroup(DvlGroup dvlGroup)
    {
        // true searches all levels below dvlGroup. The Directly variants pass false to get
        // immediate children only.
        return getDescendants(dvlGroup, Dvl.class, true);
    }
    
    /**
     * #getDvlGroupsUnderDvlGroup
     *
     * This searches for all Dvl groups under a given dvl group.
     *
     * @param dvlGroup
     * @return
     */
    public ArrayList getDvlGroupsUnderDvlGroup(DvlGroup dvlGroup)
    {
        return getDescendants(dvlGroup, DvlGroup.class, true);
    }
    
    /**
     * #getDvlGroupsDirectlyUnderDvlGroup
     *
     * This returns all dvl groups that are directly under a certain dvl group.
     *
     * @param dvlGroup
     * @return
     */
    public ArrayList getDvlGroupsDirectlyUnderDvlGroup(DvlGroup dvlGroup)
    {
        return getDescendants(dvlGroup, DvlGroup.class, false);
    }        
    
    /**
     * getDvlsDirectlyUnderDvlGroup
     *
     * This returns all Dvls which directly exist under the specified DvlGroup.
     *
     * @param dvlGroup
     * @return
     */
    public ArrayList getDvlsDirectlyUnderDvlGroup(DvlGroup dvlGroup)
    {
        return getDescendants(dvlGroup, Dvl.class, false);
    }
    
    /**
     * getAllDvlsContainingHardware
     *
     * This returns all Dvls which use any HardwareElements contained in the specified collection argument.
     *
     * @param hardwareToCheckFor
     * @return
     */
    public Collection getAllDvlsContainingHardware(Collection hardwareToCheckFor)
    {
        // A set, so a dvl using several of the given elements appears once. Null or empty input
        // gives an empty set, and entries that are not HardwareElements are skipped.
        HashSet dvlsContainingHardware = new HashSet();
        
        if (hardwareToCheckFor == null || hardwareToCheckFor.size() <= 0)
              return dvlsContainingHardware;
        
        for (Iterator it = hardwareToCheckFor.iterator(); it.hasNext(); )
        {
            Object object = it.next();
            if (!(object instanceof HardwareElement))
                continue;
            
            ArrayList currentDvls = new ArrayList(dvls);
            for (int i = 0; i < currentDvls.size(); i++)
            {
                Dvl dvl = (Dvl)currentDvls.get(i);
                if (dvl.doesLayoutUseHardware((HardwareElement)object))
                    dvlsContainingHardware.add(dvl);
            }
        }
        
        return dvlsContainingHardware;
    }
    
    /**
     * getAllDvlsContainingHardware
     *
     * This returns all Dvls which use the HardwareElement contained in the specified argument.
     *
     * @param hardwareToCheckFor
     * @return
     */
    public Collection getAllDvlsContainingHardware(HardwareElement hardwareToCheckFor)
    {
        // A null element is wrapped and then skipped by the instanceof check, giving an empty
        // result.
        ArrayList hardwareToCheckForList = new ArrayList();
        hardwareToCheckForList.add(hardwareToCheckFor);
        
        return getAllDvlsContainingHardware(hardwareToCheckForList);
    }
        
    /**
     * #addDvlGraphListener
     *
     * This adds a DvlGraphListener to be notified when DvlGraph events occur and adds to the end of the notification list.
     *
     * @param listener
     */
    public void addDvlGraphListener(DvlGraphListener listener)
    {
        // Appends to the end of the notification list and replays nothing already in the graph.
        getNotificationHandler().addDvlGraphListener(listener, false);
    }
    
    /**
     * #addDvlGraphListener
     *
     * This adds a DvlGraphListener to be notified of events occuring within this graph.
     *
     * @param listener
     * @param addToBeginningOfNotificationList
     */
    public void addDvlGraphListener(DvlGraphListener listener, boolean addToBeginningOfNotificationList)
    {
        getNotificationHandler().addDvlGraphListener(listener, addToBeginningOfNotificationList);
    }
    
    public void addDvlGraphListener(DvlGraphListener listener, boolean fireEventsForExistingGraphContent, 
            boolean addToBeginningOfNotificationList)
    {
        // Replayed events go straight to this listener, not through the notifier, so existing
        // listeners get no duplicates. Groups are replayed before dvls, once per parent link, with
        // null standing for a parent that is not a DvlGroup.
        if (fireEventsForExistingGraphContent)
        {
            // fire dvlGroupAdded for all DvlGroups in the graph
            // we have to lookup the parent relations for each DVlGroup
            // we have to add the DVL Groups first since their Dvls may be related to them, and parent-child relationships should be modeled
            List groups = getAllDvlGroups();
            for (Iterator it = groups.iterator(); it.hasNext(); )
            {
                DvlGroup dvlGroup = (DvlGroup)it.next();
                Set parentRelation = (Set)childParentRelations.get(dvlGroup);
                Iterator parentIterator = parentRelation.iterator();
                while (parentIterator.hasNext())
                {
                    Object parentObj = parentIterator.next();
                    DvlGroup parentDvlGroup = parentObj instanceof DvlGroup ? (DvlGroup)parentObj : null;
                    listener.dvlGroupAdded(parentDvlGroup, dvlGroup);
                }
            }
            // fire dvlAdded for all Dvls in the graph
            // we have to lookup the parent relations for each Dvl
            for (Iterator it = dvls.iterator(); it.hasNext(); )
            {
                Dvl dvl = (Dvl)it.next();
                Set parentRelation = (Set)childParentRelations.get(dvl);
                Iterator parentIterator = parentRelation.iterator();
                while (parentIterator.hasNext())
                {
                    Object parentObj = parentIterator.next();
                    DvlGroup parentDvlGroup = parentObj instanceof DvlGroup ? (DvlGroup)parentObj : null;
                    listener.dvlAdded(parentDvlGroup, dvl);
                }
            }
        }
        // Registered only after the replay, so the replayed events are not delivered a second time
        // through the handler.
        getNotificationHandler().addDvlGraphListener(listener, addToBeginningOfNotificationList);
    }


    /**
     * #removeDvlGraphListener
     *
     * This removes a the specified listener.
     *
     * @param listener
     */
    public void removeDvlGraphListener(DvlGraphListener listener)
    {
        getNotificationHandler().removeDvlGraphListener(listener);
    }

    /**
     * @return Returns the logger.
     */
    private Logger getLogger()
    {
        // Created lazily because the field is transient and is null after deserialization.
        if (logger == null)
            logger = Logger.getLogger(DvlGraph.class.getName());
        return logger;
    }
}
