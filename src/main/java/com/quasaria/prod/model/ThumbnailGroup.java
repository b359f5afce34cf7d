/*
 * A named group element built from a name and uid, whose type label is always the fixed text
 * "Thumbnail Group".
 */
package com.quasaria.prod.model;

import com.quasaria.thumbnail.manager.IThumbnailGroup;

public class ThumbnailGroup extends NamedElement implements IThumbnailGroup {

   public ThumbnailGroup(String thumbGroupName, String uid) {
      super(thumbGroupName, uid);
   }
   public String getTypeLabel() {
      return "Thumbnail Group";
   }
}
