/*
 * Keeps the tree of thumbnail groups and thumbnails. Parent-child edges live in the relation maps
 * inherited from BasicGraph, while two copy-on-write lists hold the groups and thumbnails
 * currently added, for flat lookups by stream, UID or name. Each mutator updates relations and
 * lists and fires events through a lazily created notification handler, in a fixed order around
 * the change. The add, remove and move methods and the replaying listener registration are
 * synchronized on the graph, so their events do not interleave with each other. Logger and handler
 * are transient and are rebuilt on first use after deserialization, while the two lists are
 * serialized with the graph.
 */
package com.quasaria.thumbnail.manager.graph;

import EDU.oswego.cs.dl.util.concurrent.CopyOnWriteArrayList;

import com.quasaria.prod.graph.BasicGraph;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;
import com.quasaria.thumbnail.manager.graph.event.ThumbnailStreamGraphEventNotifier;
import com.quasaria.thumbnail.manager.graph.event.ThumbnailStreamGraphListener;
import com.quasaria.thumbnail.manager.graph.event.ThumbnailStreamGraphNotificationHandler;
import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThumbnailStreamGraph extends BasicGraph implements IThumbnailStreamGraph, Serializable
{
    /**
     * Transient, so getLogger creates it on demand, including after deserialization.
     */
    private transient Logger logger;
    /**
     * Transient, so listeners registered before serialization are not carried over.
     */
    private transient ThumbnailStreamGraphNotificationHandler notificationHandler;

    
    /**
     * Flat list of thumbnails in insertion order, scanned by every thumbnail lookup. Being
     * copy-on-write, its iterators see a snapshot while writers change it.
     */
    private List thumbnails = new CopyOnWriteArrayList();
    
    /**
     * Flat list of groups, scanned by the name and UID lookups and by listener replay.
     */
    private List thumbnailGroups = new CopyOnWriteArrayList();
    
    public synchronized void addThumbnail(IThumbnailGroup parent, IThumbnail newThumbnail)
    {
        getLogger().log(Level.INFO,
        		"Thumbnail Graph - Add Thumbnail =(" + parent + ", " + newThumbnail + ")");		
        
        // The edge is recorded before the list add and the event, so the relation already exists
        // when listeners receive thumbnailAdded.
        addRelation(parent, newThumbnail);
        
        // There is no duplicate check: adding the same thumbnail twice puts it in the list twice.
        thumbnails.add(newThumbnail);
        
        getNotifier().thumbnailAdded(parent, newThumbnail);
    }
    
    public synchronized void removeThumbnail(IThumbnailGroup parent, IThumbnail thumbnail)
    {
        getLogger().log(Level.INFO, "Removing Thumbnail: " + parent + ": " + thumbnail);
        
        // The order matters. thumbnailWillBeRemoved sees the thumbnail still listed,
        // thumbnailRemoved sees it gone from the list but still related to its parent, and only
        // after that is the edge dropped.
        getNotifier().thumbnailWillBeRemoved(parent, thumbnail);
        
        // Removes only the first occurrence. For an unknown thumbnail the list stays unchanged,
        // but both events still fire.
        thumbnails.remove(thumbnail);
        
        getNotifier().thumbnailRemoved(parent, thumbnail);
        
        removeRelation(parent, thumbnail);
    }
    
    public synchronized void addThumbnailGroup(IThumbnailGroup parent, IThumbnailGroup newThumbnailGroup)
    {
        getLogger().log(Level.INFO, "Add Thumbnail Group: " + parent + ": " + newThumbnailGroup);
        
        // Same order as addThumbnail: relation first, then list, then event.
        addRelation(parent, newThumbnailGroup);
       
        thumbnailGroups.add(newThumbnailGroup);
        
        getNotifier().thumbnailGroupAdded(parent, newThumbnailGroup);
    }
    
    public synchronized void removeThumbnailGroup(IThumbnailGroup parent, IThumbnailGroup thumbnailGroup)
    {
        getLogger().log(Level.INFO, "Remove Thumbnail Group: " + parent + ": " + thumbnailGroup);

        // Descendants are removed first, each with its own events, so listeners get removal events
        // bottom-up before this group's thumbnailGroupWillBeRemoved.
        removeAncestry(thumbnailGroup);        

        getNotifier().thumbnailGroupWillBeRemoved(parent, thumbnailGroup);
        
        thumbnailGroups.remove(thumbnailGroup);
        
        getNotifier().thumbnailGroupRemoved(parent, thumbnailGroup);
        
        removeRelation(parent, thumbnailGroup);
    }
    
    /**
     * Recursively empties a group. Each thumbnail child goes through removeThumbnail, and each
     * group child goes through removeThumbnailGroup, which empties that group first. It is called
     * only from the synchronized removeThumbnailGroup, and its recursive calls re-enter the same
     * monitor, which Java's reentrant locks allow.
     */
    private void removeAncestry(IThumbnailGroup thumbnailGroup)
    {
        ArrayList ancestors = new ArrayList();
        
        // The cast assumes the inherited parentChildRelations map stores children as a HashSet. A
        // group with no entry yields null, and the loop then does nothing.
        HashSet children = (HashSet) parentChildRelations.get(thumbnailGroup);
        if (children != null)
        {
            ancestors.addAll(children);
        }
        
        // iterate over a copy, as the children set changes while objects are removed
        for (int ancestorIndex = 0; ancestorIndex < ancestors.size(); ancestorIndex++)
        {
            Object ancestor = ancestors.get(ancestorIndex);
            
            // Children of any other type are not removed by this method.
            if (ancestor instanceof IThumbnail)
            {
                // Passes this group as the parent, so removeThumbnail drops each child's edge to
                // this group.
                removeThumbnail(thumbnailGroup, (IThumbnail) ancestor);
            }
            else if (ancestor instanceof IThumbnailGroup)
            {
                removeThumbnailGroup(thumbnailGroup, (IThumbnailGroup) ancestor);    
            }
        }
    } 
    
    public synchronized void moveThumbnail(IThumbnailGroup oldParent, IThumbnailGroup newParent, IThumbnail thumbnail)
    {
        getLogger().log(Level.INFO, "Move Thumbnail: " + oldParent + " -> " + newParent + ": " + thumbnail);
        // A move changes only relations, not the flat lists, so lookups and counts stay the same.
        // Listeners are told before and after the move.
        getNotifier().willMoveThumbnail(oldParent, newParent, thumbnail);
        // The item has no parent between these two calls, but the method is synchronized, so other
        // synchronized methods of the graph cannot observe that state.
        removeRelation(oldParent, thumbnail);
        addRelation(newParent, thumbnail);
        getNotifier().hasMovedThumbnail(oldParent, newParent, thumbnail);
    }
    
    public synchronized void moveThumbnailGroup(IThumbnailGroup oldParent, IThumbnailGroup newParent, IThumbnailGroup groupToMove)
    {
        getLogger().log(Level.INFO, "Move Thumbnail Group: " + oldParent + " -> " + newParent + ": " + groupToMove);
        // Only the moved group's own edge changes. Its children keep their edges to it and so stay
        // under it at the new place.
        getNotifier().willMoveThumbnailGroup(oldParent, newParent, groupToMove);
        removeRelation(oldParent, groupToMove);
        addRelation(newParent, groupToMove);
        getNotifier().hasMovedThumbnailGroup(oldParent, newParent, groupToMove);
    }
    
    /**
     * Not synchronized, unlike the structural mutators. It replaces the stream on the thumbnail
     * object itself, so getThumbnail(newStream) afterwards finds this thumbnail. The graph's
     * relations and lists are left untouched.
     */
    public void updateThumbnailStream(IThumbnail thumbnail, IThumbnailStream newStream)
    {
        getNotifier().thumbnailWillBeUpdated(thumbnail);
        thumbnail.setThumbnailStream(newStream);
        getNotifier().thumbnailHasBeenUpdated(thumbnail);
    }
    
    public IThumbnail getThumbnail(IThumbnailStream thumbnailStream)
    {
        // Scans the live list in insertion order and returns the first thumbnail whose stream
        // equals the argument. If two thumbnails share an equal stream, the one added first wins.
        // A null argument returns null without scanning.
        List thumbnails = getAllthumbnails();
        
        if (thumbnailStream == null)
        {
            return null;
        }
        
        for (int ThumbnailIndex = 0; ThumbnailIndex < thumbnails.size(); ThumbnailIndex++)
        {
            IThumbnail thumbnail = (IThumbnail) thumbnails.get(ThumbnailIndex);
            IThumbnailStream thumbnailThumbnailStream = thumbnail.getThumbnailStream();
            if (thumbnailThumbnailStream.equals(thumbnailStream))
            {
                return thumbnail;
            }
        }
        return null;
    }
    
    public IThumbnail getThumbnailByUID(String thumbnailUID)
    {
        // Same linear scan as getThumbnail, matching by UID with equals. The first match wins, so
        // a duplicate UID hides later entries.
        List thumbnails = getAllthumbnails();
        
        if (thumbnailUID == null)
        {
            return null;
        }
        
        for (int ThumbnailIndex = 0; ThumbnailIndex < thumbnails.size(); ThumbnailIndex++)
        {
            IThumbnail Thumbnail = (IThumbnail) thumbnails.get(ThumbnailIndex);
            String thumbnailThumbnailUID = Thumbnail.getUID();
            if (thumbnailThumbnailUID.equals(thumbnailUID))
            {
                return Thumbnail;
            }
        }
        return null;
    }      
    
    public IThumbnailGroup getThumbnailGroupByUID(String thumbnailGroupUID)
    {
        // Linear scan of the groups by UID. Both a null argument and no match return null.
        List thumbnailGroups = getAllthumbnailGroups();
        
        if (thumbnailGroupUID == null)
        {
            return null;
        }
        
        for (int ThumbnailGroupIndex = 0; ThumbnailGroupIndex < thumbnailGroups.size(); ThumbnailGroupIndex++)
        {
            IThumbnailGroup ThumbnailGroup = (IThumbnailGroup) thumbnailGroups.get(ThumbnailGroupIndex);
            String thumbnailGroupThumbnailUID = ThumbnailGroup.getUID();
            if (thumbnailGroupThumbnailUID.equals(thumbnailGroupUID))
            {
                return ThumbnailGroup;
            }
        }
        return null;
    }    
    
    public IThumbnailGroup getThumbnailGroup(String thumbnailGroupName)
    {
        // Matches the exact, case-sensitive name. Groups with the same name under different
        // parents are not told apart, so the one earliest in the list is returned.
        List thumbnailGroups = getAllthumbnailGroups();
        
        if (thumbnailGroupName == null)
        {
            return null;
        }
        
        for (int ThumbnailGroupIndex = 0; ThumbnailGroupIndex < thumbnailGroups.size(); ThumbnailGroupIndex++)
        {
            IThumbnailGroup ThumbnailGroup = (IThumbnailGroup) thumbnailGroups.get(ThumbnailGroupIndex);
            if (ThumbnailGroup.getName().equals(thumbnailGroupName))
            {
                return ThumbnailGroup;
            }
        }
        return null;
    }    
    
    public List getThumbnails()
    {
        // Returns a new ArrayList, so callers may change it without affecting the graph, and later
        // graph changes do not show up in it.
        return new ArrayList(getAllthumbnails());    
    }
    
    /**
     * Returns the live list, not a copy, and is used only inside this class.
     */
    private List getAllthumbnails()
    {
        return thumbnails;
    }
    
    private List getAllthumbnailGroups()
    {
        return thumbnailGroups;
    }    
    
    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener)
    {
        // Delegates with addToFront set to false; the handler decides where that places the
        // listener.
        boolean addToFront = false;
        getNotificationHandler().addThumbnailStreamGraphListener(listener, addToFront);
    }
    
    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener, boolean addToFront)
    {
        getNotificationHandler().addThumbnailStreamGraphListener(listener, addToFront);
    }    
    
    /**
     * Replay and registration both happen under the graph lock, so no synchronized add, remove or
     * move can slip between them. The listener therefore neither misses such a change nor hears it
     * twice.
     */
    public synchronized void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToFront)
    {
        // Replays all groups before all thumbnails, in list order, as add events, and a child with
        // several parents gets one event per parent. For example, group G under a non-group parent
        // P, with thumbnail T in G, produces thumbnailGroupAdded(null, G) and then
        // thumbnailAdded(G, T).
        if (fireEventsForExistingGraphContent)
        {
            List groups = getAllthumbnailGroups();
            
            Iterator it = groups.iterator();
            while (it.hasNext())
            {
                IThumbnailGroup group = (IThumbnailGroup) it.next();
                
                Set parents = (Set) childParentRelations.get(group);
                for (Iterator parentIt = parents.iterator(); parentIt.hasNext(); )
                {
                    Object parentObj = parentIt.next();
                    
                    // A parent that is not an IThumbnailGroup is reported to the listener as null.
                    IThumbnailGroup parent = parentObj instanceof IThumbnailGroup ? (IThumbnailGroup) parentObj : null;
                    listener.thumbnailGroupAdded(parent, group);
                }
                
            }
            
            List thumbnails = getAllthumbnails();

            Iterator thumbnailIt = thumbnails.iterator();
            while (thumbnailIt.hasNext())
            {
                IThumbnail thumbnail = (IThumbnail) thumbnailIt.next();
                
                Set parents = (Set) childParentRelations.get(thumbnail);
                for (Iterator parentIt = parents.iterator(); parentIt.hasNext(); )
                {
                    Object parentObj = parentIt.next();
                    
                    IThumbnailGroup parent = parentObj instanceof IThumbnailGroup ? (IThumbnailGroup) parentObj : null;
                    listener.thumbnailAdded(parent, thumbnail);
                }
            } 
        }
        
        // Registers only after the replay, so the replayed events reach this listener alone and
        // not listeners registered earlier.
        addThumbnailStreamGraphListener(listener, addToFront);
    }
    
    public void removeThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener)
    {
        getNotificationHandler().removeThumbnailStreamGraphListener(listener);
    }    
    
    public ThumbnailStreamGraphNotificationHandler getNotificationHandler()
    {
        // Created lazily because the field is transient. The first call after deserialization
        // builds a new handler with no listeners.
        if (notificationHandler == null)
        {
            notificationHandler = new ThumbnailStreamGraphNotificationHandler();
        }
        
        return notificationHandler;
    }    
    
    private ThumbnailStreamGraphEventNotifier getNotifier()
    {
        // Every event in this class passes through the handler's notifier, so firing any event
        // also creates the handler if it does not exist yet.
        return getNotificationHandler().getNotifier();
    }    
    
    public int getThumbnailCount()
    {
        // Counts thumbnails only; groups are not included.
        return thumbnails.size();
    }
    
    public List getThumbnailUnderGroup(IThumbnailGroup thumbnailGroup)
    {
        // The UnderGroup methods pass true and the DirectlyUnderGroup methods pass false to the
        // inherited getDescendants, with the element type as a filter.
        return getDescendants(thumbnailGroup, IThumbnail.class, true);
    }    
    
    public List getThumbnailGroupsUnderGroup(IThumbnailGroup thumbnailGroup)
    {
        return getDescendants(thumbnailGroup, IThumbnailGroup.class, true);
    }        

    public List getThumbnailGroupsDirectlyUnderGroup(IThumbnailGroup thumbnailGroup)
    {
        return getDescendants(thumbnailGroup, IThumbnailGroup.class, false);
    }    
    public List getThumbnailDirectlyUnderGroup(IThumbnailGroup thumbnailGroup)
    {
        return getDescendants(thumbnailGroup, IThumbnail.class, false);
    }    
    
    
    private Logger getLogger()
    {
        if (logger == null)
        {
            logger = Logger.getLogger(ThumbnailStreamGraph.class.getName());
        }
        return logger;
    }    
}
