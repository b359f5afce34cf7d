package com.quasaria.prod.serialized;

import com.quasaria.prod.alarm.VLSeverity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains a list of unacknowledged, uncorrected, and zerostate totals
 *
 * A user would create this class and use it like:
 *
 * QuasariaSeverityItem evSeverityObject = evSeverityGroupObject.getSeverityItem(VLSeverityModel.MINOR_SEVERITY_VALUE);
 * evSeverityObject.clearAcknowledged()
 */
public class QuasariaSeverityGroup implements Serializable, ISeverity
{
   public static final transient int SEVERITY_NOT_PRESENT = -1;

   /**
    * Indexed directly by severity value, so slot 0 is never scanned.
    */
   private ArrayList severityItems = new ArrayList();

   /**
    * Creates five empty items, at indexes 0 to 4.
    */
   public QuasariaSeverityGroup()
   {
      this.severityItems.add(new QuasariaSeverityItem());
      this.severityItems.add(new QuasariaSeverityItem());
      this.severityItems.add(new QuasariaSeverityItem());
      this.severityItems.add(new QuasariaSeverityItem());
      this.severityItems.add(new QuasariaSeverityItem());
   }

   /**
    * Uses the given list without copying it. It needs at least five QuasariaSeverityItem entries,
    * because indexes 1 to 4 are read.
    */
   public QuasariaSeverityGroup(ArrayList items)
   {
      this.severityItems = items;
   }

   public int getHighestSeverityForItemType(int itemType)
   {
      int iHighestSeverity = SEVERITY_NOT_PRESENT;

      QuasariaSeverityItem severityItem = null;
      // Checks only severities 1 to 4. Returns SEVERITY_NOT_PRESENT when every count for this type
      // is zero.
      for(int iSeverity = 1; iSeverity < 5; iSeverity++)
      {
         // Get the severity object from the severity group.
         severityItem = getSeverityItem(iSeverity);

         if(severityItem.getCount(itemType) != 0)
         {
            iHighestSeverity = VLSeverity.getHighestSeverity(iSeverity, iHighestSeverity);
         }
      }

      return iHighestSeverity;
   }

   /**
    * An out-of-range index or a non-item element prints a message and returns null.
    */
   public QuasariaSeverityItem getSeverityItem( int severityValue )
   {
      try
      {
         return ((QuasariaSeverityItem)this.severityItems.get( severityValue ));
      }
      catch( Exception e )
      {
         System.out.println( "getSeverityItem, Exception=" + e.getMessage());
         return null;
      }
   }

   /**
    * Zero-state counts win and use the flashing form, then uncorrected counts, then
    * unacknowledged. Returns 0 when all counts are zero.
    */
   public int getSeverity()
   {
      // Start with "clear" and work down through list.
      int iSeverity = getHighestSeverityForItemType( com.quasaria.prod.serialized.QuasariaSeverityItem.TYPE_ZEROSTATE );
      int iSeverityToDisplay = VLSeverity.NONE;

      if(iSeverity != QuasariaSeverityGroup.SEVERITY_NOT_PRESENT)
      {
         iSeverityToDisplay = VLSeverity.convertSeverityToFlashing(iSeverity);
      }
      else
      {
         iSeverity = getHighestSeverityForItemType(com.quasaria.prod.serialized.QuasariaSeverityItem.TYPE_CORRECTED);
         if(iSeverity != QuasariaSeverityGroup.SEVERITY_NOT_PRESENT)
         {
            iSeverityToDisplay = iSeverity;
         }
         else if( getHighestSeverityForItemType(com.quasaria.prod.serialized.QuasariaSeverityItem.TYPE_ACK) != QuasariaSeverityGroup.SEVERITY_NOT_PRESENT )
         {
            // Only unacknowledged counts remain, so NONE_NOT_ACK is shown.
            iSeverityToDisplay = VLSeverity.NONE_NOT_ACK;
         }
      }

      return iSeverityToDisplay;

   }
}
