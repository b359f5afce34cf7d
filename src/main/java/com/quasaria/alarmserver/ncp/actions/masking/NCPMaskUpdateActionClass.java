package com.quasaria.alarmserver.ncp.actions.masking;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.masking.support.MaskingActionSupport;
import com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport;
import com.quasaria.alarmserver.ncp.tables.NCPMaskingTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class NCPMaskUpdateActionClass extends NCPBaseActionClass
{

  public NCPMaskUpdateActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP)
  {
    super(ncpManager, ncpIP, isVirtualNCP);
  }

  /**
   * Compares the cached product masks with the database copy and builds sets per frame. The
   * database table then replaces the cache whether or not the NCP is virtual.
   */
  @SuppressWarnings("unchecked")
public Vector getSets()
  {
    Vector ncpProductMaskUpdateSets = new Vector();

    NCPMaskingTable oldProductMasks = ncpManager.getNCPTableManager().getNCPProductMasks();
    NCPMaskingTable newProductMasks = ncpManager.getNCPTableManager().getProductMaskingTableFromDatabase();

    // Build the masking on snmp sets
    buildOnMaskingSets(oldProductMasks, newProductMasks, ncpProductMaskUpdateSets);
    // Build the masking off snmp sets
    buildOffMaskingSets(oldProductMasks, newProductMasks, ncpProductMaskUpdateSets);
    // set the updated masking to the NCP table manager
    ncpManager.getNCPTableManager().setNCPProductMasks(newProductMasks);

    // A virtual NCP still gets its cache refreshed but receives no sets.
    if(isVirtualNCP)
      return new Vector();
    
    else
      return ncpProductMaskUpdateSets;
  }

  /**
   * Type 0 means loaded, 1 started and 2 completed. Any other value gets the unknown-state text.
   */
  public String getMessageBody(int type)
  {
    String message = null;

    switch (type)
    {
      case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
        message = "Loaded update product maskings into Action Buffer";
        break;

      case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
        message = "Started updating product maskings";
        break;

      case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
        message = "Completed updating product maskings";
        break;

      default:
        message = "Unknown state seen while updating product maskings";
        break;
    }

    return message;
  }

  /**
   * New minus old gives the slots to mask on, grouped by frame. Each frame yields one table
   * holding all of its changed slots.
   */
  @SuppressWarnings("unchecked")
private void buildOnMaskingSets(NCPMaskingTable oldProductMasks, NCPMaskingTable newProductMasks, Vector sets)
  {
    // Build a product masking table of the products that we need to mask on
    NCPMaskingTable onMasks = NCPMaskingTable.difference(ncpIP, newProductMasks, oldProductMasks);

    // Get the Frames that we need to set the masking on
    ArrayList onFrames = onMasks.getMaskedFrames(ncpIP);

    // Get the masking set for the ON frames
    for (int frameIndex = 0; frameIndex < onFrames.size(); frameIndex++)
    {
      // Get the currently frame that we are working on.
      String frameIP = (String) onFrames.get(frameIndex);
      // Get the slots that are turned on for this frame
      ArrayList slots = onMasks.getMaskedSlots(ncpIP, frameIP);

      // Build the set to set the frame module number
      Hashtable frameNumberSet = NCPActionsSupport.getFrameNumberSet(ncpManager, frameIP);
      // The frame-number set, when present, goes just before that frame's product mask table,
      // keeping the pair in order.
      if (frameNumberSet != null)
        sets.add(frameNumberSet);

      // Build the set to mask the frame's products (2 = mask on)
      sets.add(MaskingActionSupport.buildProductMaskSetsForIP(ncpManager, frameIP, slots, 2));
    }
  }

  /**
   * Old minus new gives the slots still masked in the cache but no longer in the database, which
   * must be unmasked.
   */
  @SuppressWarnings("unchecked")
private void buildOffMaskingSets(NCPMaskingTable oldProductMasks, NCPMaskingTable newProductMasks, Vector sets)
  {
    // Build a product masking table of the products that we need to mask off
    NCPMaskingTable offMasks = NCPMaskingTable.difference(ncpIP, oldProductMasks, newProductMasks);
    // Get all the masked frames out of this product masking table.
    ArrayList offFrames = offMasks.getMaskedFrames(ncpIP);

    // Get the masking set for the OFF frames
    for (int frameIndex = 0; frameIndex < offFrames.size(); frameIndex++)
    {
      // Get the currently frame that we are working on.
      String frameIP = (String) offFrames.get(frameIndex);
      // Get the slots that are turned off for this frame
      ArrayList slots = offMasks.getMaskedSlots(ncpIP, frameIP);

      // Build the set to set the frame module number
      Hashtable frameNumberSet = NCPActionsSupport.getFrameNumberSet(ncpManager, frameIP);
      if (frameNumberSet != null)
        sets.add(frameNumberSet);

      // Build the set to unmask the frame's products (1 = mask off)
      sets.add(MaskingActionSupport.buildProductMaskSetsForIP(ncpManager, frameIP, slots, 1));
    }
  }

}
