/*
 * Builds Hashtables of SNMP set variables that turn masking on or off for a whole frame or for
 * selected product slots in a frame. Each key is a fixed OID prefix followed by the frame's
 * container index, plus the slot for products. Each value is the onOff code; callers pass 2 for on
 * and 1 for off.
 */
package com.quasaria.alarmserver.ncp.actions.masking.support;

import com.quasaria.alarmserver.ncp.NCPManager;

import java.util.ArrayList;
import java.util.Hashtable;

public class MaskingActionSupport
{

  @SuppressWarnings("unchecked")
public static Hashtable buildSetForFrameMaskIP(NCPManager ncpManager, String frameIP, int onOff)
  {

    Hashtable setVars = new Hashtable();

    //Build the frame mask set
    if (frameIP != null)
    {
      // The container index becomes the last OID component, so index 3 gives a key ending in
      // "4.3".
      int frameNumber = ncpManager.getContainerIndex(frameIP);
      String frameMask = "1.3.6.1.4.1.6827.500.11.3.1.1.4." + frameNumber;
      setVars.put(frameMask, new Integer(onOff));
    }
    return setVars;
  }

  @SuppressWarnings("unchecked")
public static Hashtable buildProductMaskSetsForIP(NCPManager ncpManager, String frameIP, ArrayList slots, int onOff)
  {
    Hashtable setVars = new Hashtable();

    if (frameIP != null)
    {
      int frameNumber = ncpManager.getContainerIndex(frameIP);
      // For every non-zero slot build a product mask set
      for (int slotIndex = 0; slotIndex < slots.size(); slotIndex++)
      {
        Integer slot = (Integer) slots.get(slotIndex);
        // Slot 0 is skipped, so slots [0, 2, 5] in frame 3 give two keys ending "3.2" and "3.5".
        if (slot.intValue() != 0)
        {
          String productMask = "1.3.6.1.4.1.6827.500.11.4.1.1.3." + frameNumber + "." + slot.intValue();
          // A repeated slot maps to the same key, so it adds only one entry.
          setVars.put(productMask, new Integer(onOff));
        }
      }
    }
    return setVars;
  }

}
