package com.quasaria.alarmserver.ncp.actions;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.label.support.LabelActionSupport;
import com.quasaria.alarmserver.ncp.tables.NCPFrameMaskingTable;
import com.quasaria.alarmserver.ncp.tables.NCPMaskingTable;
import com.quasaria.prod.dbmanager.ISqlProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Builds the sets that push one frame's number, device labels, product masks and frame mask to an
 * NCP after a trap. Each set is a Hashtable from OID string to value, and the sets are returned in
 * the order they are added.
 */
public class NCPFrameUpdateOnTrapActionClass extends NCPBaseActionClass
{
  private Logger logger = Logger.getLogger(NCPFrameUpdateOnTrapActionClass.class.getName());
  
	//the containers ip to update
	public String frameIP;
	
	//sql provider
	private ISqlProvider sqlProvider;

	//constructor
  public NCPFrameUpdateOnTrapActionClass(NCPManager ncpManager, String ncpIP, String frameIP, boolean isVirtualNCP, ISqlProvider sqlProvider)
  {
     super(ncpManager, ncpIP, isVirtualNCP);
     
     this.frameIP = frameIP;
     this.sqlProvider = sqlProvider;
  }
  
  public Vector getSets()
  {
  		//vector of sets
  		Vector frameUpdateSets = new Vector();
  		Hashtable setVariables;
  		
  		logger.info("NCPFrameUpdateOnTrapActionClass - update frame " + frameIP + " on ncp device " + ncpIP);
  		
  		//nothing to update without a frame ip
  		if (frameIP == null)
  		{
  				//return an empty vector
  				return frameUpdateSets;
  		}
  			
  		//ADD FRAME NUMBER SET
			String frameSet = "1.3.6.1.4.1.6827.500.11.3.1.1.3." + ncpManager.getContainerIndex(frameIP);
  		setVariables = new Hashtable();
      setVariables.put(frameSet, frameIP);
  		frameUpdateSets.add(setVariables);
  						
  		// Sets go in a fixed order: frame number, then labels, then product masks, then the frame
  		// mask. A failed label query sends nothing rather than an update without labels.
  		if (!buildAllDeviceLabelUpdateSets(frameIP, frameUpdateSets))
  				return new Vector();
  		
  		//BUILD PRODUCT MASK UPDATES
  		NCPMaskingTable ncpManagerMasks = ncpManager.getNCPTableManager().getNCPProductMasks();
  		buildAllMaskingUpdateSets(ncpManagerMasks, frameIP, frameUpdateSets);
  		
  		//BUILD FRAME MASK UPDATES
  		buildAllFrameMaskingUpdateSets(ncpManagerMasks, frameUpdateSets);
  		
  		//return the frame update sets
  		if (isVirtualNCP == true)
  		    return new Vector();
  		
  		return frameUpdateSets;
  }
  
  public String getMessageBody(int state)
  {
      String message = null;
      
      switch(state)
      {
          case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
              message = "Loaded update properties for frame " + frameIP + " on NCP Trap into Action Buffer";
              break;
              
          case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
              message = "Started to update frame properties for frame " + frameIP + " on NCP trap";
              break;
              
          case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
              message = "Completed updating frame properties for frame " + frameIP + " on NCP trap";
              break;
              
          default:
              message = "Unknown state seen while updating frame properties for frame " + frameIP + " on NCP trap";
      }
      
      return message;
  }

	private boolean buildAllDeviceLabelUpdateSets(String frameIP, Vector sets)
	{
  		//ADD DEVICE LABELS SETS
  		String escapedFrameIP = escapeSql(frameIP);
  		String sqlQuery = "SELECT * FROM device_lookup WHERE device_Tag='" + escapedFrameIP + "' OR " + 
  												"device_Tag LIKE '" + escapedFrameIP + ":%'" + ";";
  												
  		
  		ResultSet rsFrameLabels = null;
  		try
  		{
  			rsFrameLabels = sqlProvider.getSQLConnection().getResultSet(sqlQuery);
  			while (rsFrameLabels.next())
  			{
  				//add additional set items
  				String deviceKey = rsFrameLabels.getString(2);
	  			String deviceLabel = rsFrameLabels.getString(3);
	  			int slot = ncpManager.getDeviceLabelKeySlot(deviceKey);
	  			String channel = ncpManager.getDeviceLabelKeyChannel(deviceKey);
	  			
	  			//add the frame label set
	  			int frameNumber = ncpManager.getContainerIndex(frameIP);
	  			// The frame number is the same for every row, so an index below 1 skips every
	  			// label of this frame.
	  			if (frameNumber < 1)
	  			{
			  		logger.info("NCPFrameUpdateOnTrapActionClass - frame number < 1");
	  				continue;
	  			}
	  			
  				Hashtable labelSet = LabelActionSupport.buildSetForDeviceLabel(ncpManager, frameNumber, frameIP, slot, channel, deviceLabel);
  				
  				// Labels whose builder returns null are dropped.
  				if (labelSet != null)
  				    sets.add(labelSet);
  			}
  		}
  		catch (SQLException e)
  		{
  			logger.severe("NCPFrameUpdateOnTrapActionClass - sql exception");
  			e.printStackTrace();
  			return false;
  		}
  		finally
  		{
  			if (rsFrameLabels != null)
  				try { rsFrameLabels.close(); } catch (SQLException e) {}
  		}
  		return true;
	}
	
	private void buildAllMaskingUpdateSets(NCPMaskingTable ncpManagerMasks, String frameIP, Vector sets)
	{
  		// A null or empty slot list adds no set.
  		ArrayList slotsForFrame = ncpManagerMasks.getMaskedSlots(ncpIP, frameIP);
  		if (slotsForFrame != null && slotsForFrame.size() > 0)
  		{
  				//build the product mask set
  				Hashtable setVars = new Hashtable();
  					
  				//loop through the masked slots for this frame and add to a table
  				String productMaskSet;
  				Integer slotForFrame;
  				int frameNumber = ncpManager.getContainerIndex(frameIP);
  	
  				for (int j = 0; j < slotsForFrame.size(); j++)
  				{
  						slotForFrame = (Integer)slotsForFrame.get(j);
  					    
  							//add the correct integer to the slot id for this entry
  							productMaskSet = "1.3.6.1.4.1.6827.500.11.4.1.1.3." + frameNumber + "." + slotForFrame.intValue();
  									
  							//add the variable to the table
  							setVars.put(productMaskSet, new Integer(2));
  				}
  					
  				//add the set to the buffer
  				sets.add(setVars);
  		}
    }

	private void buildAllFrameMaskingUpdateSets(NCPMaskingTable ncpManagerMasks, Vector sets)
	{
  		//get the loaded frame masks from the table
  		NCPFrameMaskingTable ncpFrameManagerMasks = ncpManager.getNCPTableManager().getNCPFrameMasks();
  		
  		//get the frame masks for the frame 
  		if (ncpFrameManagerMasks.getMaskedFrames(ncpIP).contains(frameIP))
  		{
  				//build the frame mask set
  				Hashtable setFrameMasksVars = new Hashtable();
  				int frameNumber = ncpManager.getContainerIndex(frameIP);

					//add the frame number to the frame mask id
					String frameMask = "1.3.6.1.4.1.6827.500.11.3.1.1.4." + frameNumber;
	  			setFrameMasksVars.put(frameMask, new Integer(2));	  							
  	
  				//add the set vars to the ordered vector of sets
  				sets.add(setFrameMasksVars);
  		}
	}

}
