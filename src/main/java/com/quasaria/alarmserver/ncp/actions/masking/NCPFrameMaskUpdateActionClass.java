package com.quasaria.alarmserver.ncp.actions.masking;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.masking.support.MaskingActionSupport;
import com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport;
import com.quasaria.alarmserver.ncp.tables.NCPFrameMaskingTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPFrameMaskUpdateActionClass extends NCPBaseActionClass
{
  private Logger logger = Logger.getLogger(NCPFrameMaskUpdateActionClass.class.getName());

  public NCPFrameMaskUpdateActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP)
  {
    super(ncpManager, ncpIP, isVirtualNCP);
  }

  /**
   * Compares the cached frame masks with the database copy and turns the differences into SNMP
   * sets. The database table then replaces the cache.
   */
  @SuppressWarnings("unchecked")
public Vector getSets()
  {
    Vector ncpFrameMaskUpdateSets = new Vector();

    NCPFrameMaskingTable oldFrameMasks = ncpManager.getNCPTableManager().getNCPFrameMasks();
    NCPFrameMaskingTable newFrameMasks = ncpManager.getNCPTableManager().getFrameMaskingTableFromDatabase();

    // Build the masking on snmp sets
    buildOnMaskingSets(oldFrameMasks, newFrameMasks, ncpFrameMaskUpdateSets);
    // Build the masking off snmp sets
    buildOffMaskingSets(oldFrameMasks, newFrameMasks, ncpFrameMaskUpdateSets);

    // set the updated masking to the NCP table manager
    ncpManager.getNCPTableManager().setNCPFrameMasks(newFrameMasks);

    logger.info("NCPFrameMaskUpdateActionClass - number of update sets sent for masking =" + ncpFrameMaskUpdateSets.size() + " elements");
    
    // The cache is updated and the count is logged before this check. A virtual NCP still gets its
    // cache refreshed but receives no sets.
    if(isVirtualNCP)
      return new Vector();
    
    else
      return ncpFrameMaskUpdateSets;
  }

  /**
   * Type 0 means loaded, 1 started and 2 completed. Any other value gets the unknown-state text,
   * so the result is never null.
   */
  public String getMessageBody(int type)
  {
    String message = null;

    switch (type)
    {
      case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
        message = "Loaded update frame maskings into Action Buffer";
        break;

      case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
        message = "Started updating frame maskings";
        break;

      case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
        message = "Completed updating frame maskings";
        break;

      default:
        message = "Unknown state seen while updating frame maskings";
        break;
    }

    return message;
  }

  /**
   * The argument order to difference sets the direction. New minus old gives frames masked in the
   * database but not yet in the cache, which must be masked on.
   */
  @SuppressWarnings("unchecked")
private void buildOnMaskingSets(NCPFrameMaskingTable oldFrameMasks, NCPFrameMaskingTable newFrameMasks, Vector sets)
  {
    // Get the Frames that we need to set the masking on
    NCPFrameMaskingTable onMasks = NCPFrameMaskingTable.difference(ncpIP, newFrameMasks, oldFrameMasks);
    ArrayList onFrames = onMasks.getMaskedFrames(ncpIP);

    // Get the masking set for the ON frames
    for (int frameIndex = 0; frameIndex < onFrames.size(); frameIndex++)
    {
      String frameIP = (String) onFrames.get(frameIndex);
      logger.info("NCPFrameMaskUpdateActionClass - sending frame mask on for =" + frameIP);

      // Build the set to set the frame module number
      Hashtable frameNumberSet = NCPActionsSupport.getFrameNumberSet(ncpManager, frameIP);
      // Each frame's optional frame-number set is queued just before its mask set, so the two stay
      // adjacent and in this order.
      if (frameNumberSet != null)
        sets.add(frameNumberSet);

      // Build the set to mask the frame (2 = mask on)
      sets.add(MaskingActionSupport.buildSetForFrameMaskIP(ncpManager, frameIP, 2));
    }
  }

  /**
   * This reverses the difference order. Old minus new gives frames still masked in the cache but
   * no longer in the database, which must be unmasked.
   */
  @SuppressWarnings("unchecked")
private void buildOffMaskingSets(NCPFrameMaskingTable oldFrameMasks, NCPFrameMaskingTable newFrameMasks, Vector sets)
  {
    // Get the Frames that we need to set the masking off
    NCPFrameMaskingTable offMasks = NCPFrameMaskingTable.difference(ncpIP, oldFrameMasks, newFrameMasks);
    ArrayList offFrames = offMasks.getMaskedFrames(ncpIP);

    // Get the masking set for the OFF frames
    for (int frameIndex = 0; frameIndex < offFrames.size(); frameIndex++)
    {
      String frameIP = (String) offFrames.get(frameIndex);
      logger.info("NCPFrameMaskUpdateActionClass - sending frame mask off for =" + frameIP);

      // Build the set to set the frame module number
      Hashtable frameNumberSet = NCPActionsSupport.getFrameNumberSet(ncpManager, frameIP);
      if (frameNumberSet != null)
        sets.add(frameNumberSet);

      // Build the set to unmask the frame (1 = mask off)
      sets.add(MaskingActionSupport.buildSetForFrameMaskIP(ncpManager, frameIP, 1));
    }
  }
}
