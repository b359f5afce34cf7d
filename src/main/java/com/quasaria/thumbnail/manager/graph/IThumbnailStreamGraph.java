/*
 * Contract for a graph of thumbnail groups and thumbnails. Parent-child edges can be added,
 * removed and moved, a thumbnail's stream can be swapped, and lookups find items by stream, UID or
 * group name. Registered listeners receive change events, and the notification handler that sends
 * them is exposed as well.
 */
package com.quasaria.thumbnail.manager.graph;

import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;
import com.quasaria.thumbnail.manager.graph.event.ThumbnailStreamGraphListener;
import com.quasaria.thumbnail.manager.graph.event.ThumbnailStreamGraphNotificationHandler;
import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.util.List;

public interface IThumbnailStreamGraph
{
    public void addThumbnail(IThumbnailGroup parent, IThumbnail newThumbnail);
    public void removeThumbnail(IThumbnailGroup parent, IThumbnail thumbnail);
    public void addThumbnailGroup(IThumbnailGroup parent, IThumbnailGroup newThumbnailGroup);
    public void removeThumbnailGroup(IThumbnailGroup parent, IThumbnailGroup thumbnailGroup);
    public void moveThumbnail(IThumbnailGroup fromParent, IThumbnailGroup toParent, IThumbnail thumbnailToMove);
    public void moveThumbnailGroup(IThumbnailGroup fromParent, IThumbnailGroup toParent, IThumbnailGroup thumbnailGroupToMove); 
    public void updateThumbnailStream(IThumbnail thumbnail, IThumbnailStream newStream);   
    /**
     * Returns a raw List. ThumbnailStreamGraph returns a fresh copy of its IThumbnail entries.
     */
    public List getThumbnails();
    public IThumbnail getThumbnail(IThumbnailStream thumbnail);
    public IThumbnail getThumbnailByUID(String thumbnailUID);
    public IThumbnailGroup getThumbnailGroup(String thumbnailGroupName);
    public IThumbnailGroup getThumbnailGroupByUID(String thumbnailGroupUID);
    
    public int getThumbnailCount();
    public ThumbnailStreamGraphNotificationHandler getNotificationHandler();
    /**
     * In ThumbnailStreamGraph, each UnderGroup method and its DirectlyUnderGroup twin differ only
     * in the flag they pass to getDescendants.
     */
    public List getThumbnailGroupsUnderGroup(IThumbnailGroup thumbnailGroup);
    public List getThumbnailUnderGroup(IThumbnailGroup thumbnailGroup);
    public List getThumbnailGroupsDirectlyUnderGroup(IThumbnailGroup thumbnailGroup);
    public List getThumbnailDirectlyUnderGroup(IThumbnailGroup thumbnailGroup);
    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener);
    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener, boolean addToFront);
    /**
     * When fireEventsForExistingGraphContent is true, ThumbnailStreamGraph first replays add
     * events for every existing group and thumbnail to the new listener, then registers it.
     */
    public void addThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener, boolean fireEventsForExistingGraphContent, boolean addToFront);
    public void removeThumbnailStreamGraphListener(ThumbnailStreamGraphListener listener);
}
