/*
 * Callbacks for a tree of IThumbnail items in nested IThumbnailGroup parents, covering adds,
 * removes and moves of both items and groups. Each call passes the parent groups involved, so a
 * listener can update its copy of the tree in place.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

public interface VLRemoteThumbnailListener {

    public void serverAddThumbnail(IThumbnailGroup parent, IThumbnail newThumbnail);

    public void serverRemoveThumbnail(IThumbnailGroup parent, IThumbnail node);

    public void serverAddThumbnailGroup(IThumbnailGroup parent, IThumbnailGroup newNode);

    public void serverRemoveThumbnailGroup(IThumbnailGroup parent, IThumbnailGroup node);

    public void serverMoveThumbnail(IThumbnailGroup oldParent, IThumbnailGroup newParent, IThumbnail child);

    public void serverMoveThumbnailGroup(IThumbnailGroup oldParent, IThumbnailGroup newParent, IThumbnailGroup child);

}
