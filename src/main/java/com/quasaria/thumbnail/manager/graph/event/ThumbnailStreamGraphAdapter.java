/*
 * Gives a listener with empty bodies for every graph callback, so a subclass overrides only the
 * events it cares about and inherits no-ops for the rest.
 */
package com.quasaria.thumbnail.manager.graph.event;

import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

/**
 * The class is not abstract, so it can also be registered directly as a listener that ignores all
 * events. Any method added to the callback interface needs a matching empty method here, or this
 * class stops compiling.
 */
public class ThumbnailStreamGraphAdapter implements ThumbnailStreamGraphListener {

    public void thumbnailAdded(IThumbnailGroup group, IThumbnail thumbnail) {
        
    }

    public void thumbnailWillBeRemoved(IThumbnailGroup group, IThumbnail thumbnail) {
        
    }

    public void hasMovedThumbnailGroup(IThumbnailGroup oldGroupParent, IThumbnailGroup newGroupParent, IThumbnailGroup group) {
        
    }

    public void thumbnailWillBeUpdated(IThumbnail thumbnail) {
        
    }

    public void hasMovedThumbnail(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnail thumbnail) {
        
    }

    public void thumbnailGroupAdded(IThumbnailGroup parentGroup, IThumbnailGroup newGroup) {
        
    }

    public void thumbnailGroupWillBeRemoved(IThumbnailGroup parentGroup, IThumbnailGroup groupWillRemoved) {
        
    }

    public void thumbnailGroupRemoved(IThumbnailGroup parentGroup, IThumbnailGroup group) {
        
    }

    public void thumbnailRemoved(IThumbnailGroup group, IThumbnail thumbnail) {
        
    }

    public void thumbnailHasBeenUpdated(IThumbnail thumbnail) {
        
    }

	/**
	 * Both the pre-move and post-move hooks are no-ops here, so overriding one does not require
	 * overriding its partner.
	 */
	public void willMoveThumbnail(IThumbnailGroup oldParentGroup,
			IThumbnailGroup newParentGroup, IThumbnail thumbnail) {
		
	}

	public void willMoveThumbnailGroup(IThumbnailGroup oldGroupParent,
			IThumbnailGroup newGroupParent, IThumbnailGroup group) {
	
		
	}
	


}
