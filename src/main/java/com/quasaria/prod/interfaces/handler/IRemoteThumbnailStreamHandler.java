/*
 * Declares operations that add, remove and move thumbnails and thumbnail groups under parent
 * groups, returning nothing. The argument order differs: moveThumbnail takes source and target
 * groups first, while moveThumbnailGroup takes the moved group first.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

public interface IRemoteThumbnailStreamHandler
{
   public void addThumbnail(IThumbnailGroup parentGroup, IThumbnail thumbnail);
   
   public void removeThumbnail(IThumbnailGroup parentGroup, IThumbnail thumbnail);
   
   public void addThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup newGroup);
   
   public void removeThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup removeGroup);
   
   public void moveThumbnail(IThumbnailGroup fromGroup, IThumbnailGroup toGroup, IThumbnail streamModel);
   
   public void moveThumbnailGroup(IThumbnailGroup streamGroupToMove, IThumbnailGroup fromGroup, IThumbnailGroup toGroup);
}
