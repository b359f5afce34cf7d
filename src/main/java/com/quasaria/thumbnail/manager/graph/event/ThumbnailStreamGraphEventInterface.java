/*
 * Declares the twelve graph callbacks shared by the listener and notifier types, covering
 * thumbnails and thumbnail groups being added, removed, moved and updated.
 */
package com.quasaria.thumbnail.manager.graph.event;

import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

/**
 * ThumbnailStreamGraphListener and ThumbnailStreamGraphEventNotifier both extend this interface,
 * so the notifier type and the listener type carry exactly the same method set.
 */
public interface ThumbnailStreamGraphEventInterface {
	
    public void thumbnailAdded(IThumbnailGroup group, IThumbnail thumbnailAdded);
    
    /**
     * Removal, moving and updating each have a "will" form and a completed form, while additions
     * have only the completed form.
     */
    public void thumbnailWillBeRemoved(IThumbnailGroup group, IThumbnail thumbnailWillRemoved);

    public void thumbnailRemoved(IThumbnailGroup group, IThumbnail thumbnailRemoved);
    
    public void thumbnailGroupAdded(IThumbnailGroup parentGroup, IThumbnailGroup addedGroup);
    
    public void thumbnailGroupWillBeRemoved(IThumbnailGroup parentGroup, IThumbnailGroup groupWillRemoved);
    
    public void thumbnailGroupRemoved(IThumbnailGroup parentGroup, IThumbnailGroup groupRemoved);

    public void willMoveThumbnail(IThumbnailGroup oldGroupParent, IThumbnailGroup newGroupParent, IThumbnail thumbnailMoved);
    
    public void hasMovedThumbnail(IThumbnailGroup oldGroupParent, IThumbnailGroup newGroupParent, IThumbnail thumbnailMoved);
    
    public void willMoveThumbnailGroup(IThumbnailGroup oldGroupParent, IThumbnailGroup newGroupParent, IThumbnailGroup groupMoved);
    
    public void hasMovedThumbnailGroup(IThumbnailGroup oldGroupParent, IThumbnailGroup newGroupParent, IThumbnailGroup groupMoved);

    public void thumbnailWillBeUpdated(IThumbnail thumbnailUpdated);
    
    public void thumbnailHasBeenUpdated(IThumbnail thumbnailUpdated);
}
