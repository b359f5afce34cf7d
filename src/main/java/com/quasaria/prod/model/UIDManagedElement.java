/*
 * An element whose identity is its uid string: it equals any IUIDEquality object with an equal
 * uid, and its hashCode comes from the same uid.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.graph.IUIDEquality;

public class UIDManagedElement extends ManagedElement implements IUIDEquality {
   private String uid;

   public UIDManagedElement(String uid) {
      this.uid = uid;
   }

   public boolean equals(Object obj)
   {
      if (obj == null)
         return false;
      if (!(obj instanceof IUIDEquality))
         return false;

      return ((IUIDEquality) obj).getUID().equals(getUID());
   }

   public String getUID()
   {
      return uid;
   }

   public void setUID(String uid)
   {
      this.uid = uid;
   }

   /**
    * uid must be non-null here and in equals, since both call methods on it.
    */
   public int hashCode()
   {
      return uid.hashCode();
   }
}
