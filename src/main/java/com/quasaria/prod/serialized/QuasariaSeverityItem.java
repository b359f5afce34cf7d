/*
 * Keeps three counters for one severity level: unacknowledged, uncorrected and zero-state, each
 * read through getCount by a type code. Every read and change happens under the object's own lock.
 * The clear and set methods of each pair move a counter in opposite directions, and every
 * decrement stops at zero. newTrap combines these methods to record one incoming trap.
 */
package com.quasaria.prod.serialized;

import java.io.Serializable;

/**
 * This class contains a single severity item.  It contains unacknowledged, uncorrected,
 * and zerostate totals
 */
public class QuasariaSeverityItem implements Serializable
{
   /**
    * These are the only type codes getCount accepts; any other value prints a message and returns
    * -1.
    */
   public static final transient int TYPE_ACK      = 1;
   public static final transient int TYPE_CORRECTED   = 2;
   public static final transient int TYPE_ZEROSTATE   = 3;

   private int miUnacknowledged = 0;
   private int miUncorrected = 0;
   private int miZeroState = 0;

   public QuasariaSeverityItem()
   {
      super();
   }

   public QuasariaSeverityItem( int unackCount, int uncorrectCount, int zerostateCount )
   {
      miUnacknowledged = unackCount;
      miUncorrected = uncorrectCount;
      miZeroState = zerostateCount;
   }

   public int getCount( int itemType )
   {
      synchronized(this)
      {
         if( itemType == TYPE_ACK )
         {
            return miUnacknowledged;
         }
         else if( itemType == TYPE_CORRECTED )
         {
            return miUncorrected;
         }
         else if( itemType == TYPE_ZEROSTATE)
         {
            return miZeroState;
         }
         else
         {
            System.out.println("getCount, invalid item type specified");
            return -1;
         }
      }
   }

   // Clearing the acknowledgement raises the unacknowledged count.
   public void clearAcknowledged()
   {
      synchronized(this)
      {
         miUnacknowledged++;
      }
   }

   public void setAcknowledged()
   {
      synchronized(this)
      {
         if( miUnacknowledged > 0 )
         {
            miUnacknowledged--;
         }
      }
   }

   public void clearCorrected()
   {
      synchronized(this)
      {
         miUncorrected++;
      }
   }

   public void setCorrected()
   {
      synchronized(this)
      {
         if( miUncorrected > 0 )
         {
            miUncorrected--;
         }
      }
   }

   /**
    * Unlike the other two pairs, clear lowers this count and set raises it.
    */
   public void clearZeroState()
   {
      synchronized(this)
      {
         if( miZeroState > 0 )
         {
            miZeroState--;
         }
      }
   }

   public void setZeroState()
   {
      synchronized(this)
      {
         miZeroState++;
      }
   }

   /**
    * A trap always adds one uncorrected. Only when autoackState is 0 does it also add one
    * unacknowledged and one zero-state. For example, newTrap(0) on a fresh item gives counts 1, 1,
    * 1, while newTrap(1) gives 0, 1, 0.
    */
   public void newTrap(int autoackState)
   {
      if( autoackState == 0 )
      {
         this.clearAcknowledged();
         this.setZeroState();
      }
      this.clearCorrected();
   }
}
