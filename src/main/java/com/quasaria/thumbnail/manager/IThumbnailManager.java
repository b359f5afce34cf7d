/*
 * Contract for creating, removing and moving thumbnails and thumbnail groups under a parent group,
 * for exposing the graph that records those relations, and for starting the manager. Through
 * ImageUpdateRegistrar it also lets listeners subscribe to image updates for each stream.
 */
package com.quasaria.thumbnail.manager;

import com.quasaria.thumbnail.manager.graph.IThumbnailStreamGraph;
import com.quasaria.thumbnail.stream.IThumbnailStream;

/**
 * Manages Image Streams
 */
public interface IThumbnailManager extends ImageUpdateRegistrar
{
    public IThumbnail createThumbnail(IThumbnailGroup parentThumbnail, IThumbnailStream targetThumbnail);
    public IThumbnailGroup createThumbnailGroup(IThumbnailGroup parentGroup, String groupName);
    
    public void removeThumbnail(IThumbnailGroup parentGroup, IThumbnail thumbnail);
    public void removeThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup currentGroup);
    
    public void moveThumbnail(IThumbnailGroup oldGroup, IThumbnailGroup newGroup, IThumbnail thumbnail);
    public void moveThumbnailGroup(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnailGroup groupToMove);
    
    public IThumbnailStreamGraph getThumbnailGraph();
    
    public void start();
}
