/*
 * Builds the full, ordered list of set tables (Hashtables of variables) that pushes an NCP
 * device's whole configuration in one update. getSets calls a fixed chain of private builders, and
 * each one appends to the same shared Vector, so the call order fixes the order of the sets. Data
 * comes from the manager's registered frames and in-memory masking and service tables, SQL queries
 * through sqlProvider, the configured exposed host IP, quick access buttons, and the sets of other
 * unit-information actions spliced in last. A builder that hits an SQLException logs it and stops
 * its own group, and the builders after it still run.
 */
package com.quasaria.alarmserver.ncp.actions;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.config.support.ConfigActionSupport;
import com.quasaria.alarmserver.ncp.actions.label.support.LabelActionSupport;
import com.quasaria.alarmserver.ncp.actions.masking.support.MaskingActionSupport;
import com.quasaria.alarmserver.ncp.actions.properties.support.PropertyActionSupport;
import com.quasaria.alarmserver.ncp.actions.qab.support.QABActionSupport;
import com.quasaria.alarmserver.ncp.actions.service.support.ServiceActionSupport;
import com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport;
import com.quasaria.alarmserver.ncp.tables.NCPFrameMaskingTable;
import com.quasaria.alarmserver.ncp.tables.NCPMaskingTable;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.ncp.VLNCPFullQuickSetData;
import com.quasaria.prod.ncp.VLNCPQuickSetManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPFullUpdateActionClass extends NCPBaseActionClass
{
  private Logger logger = Logger.getLogger(NCPFullUpdateActionClass.class.getName());
  
  /**
   * Used only to build the quick-set manager when the QAB sets are gathered.
   */
  private RemoteAlarmServerInt alarmServer;
	private ISqlProvider sqlProvider;
	private IAlarmServerConfig alarmServerConfig;
	
	//constructor
  public NCPFullUpdateActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP, RemoteAlarmServerInt alarmServer, ISqlProvider sqlProvider, IAlarmServerConfig alarmServerConfig)
  {
     super(ncpManager, ncpIP, isVirtualNCP);
     
  	 this.alarmServer = alarmServer;
		 this.sqlProvider = sqlProvider;
		 this.alarmServerConfig = alarmServerConfig;
  }
  
  //builds an ordered vector of sets for chunking
  public Vector getSets()
  {
  		//vector of sets
  		Vector fullUpdateSets = new Vector();
  		
  		logger.info("NCPFullUpdateActionClass - full update posted for " + ncpIP);
  		
  	 	//BUILD FRAME NUMBER UPDATES
  		buildSetForFrameNumbers(fullUpdateSets);
  		
		//BUILD UPDATE SERVER IP
		buildSetForUpdateNCPServerIP(fullUpdateSets);
  		
  		//BUILD UPDATE CONFIGURATIONS
  		buildSetForUpdateConfigurations(fullUpdateSets);
	  		
	  	//BUILD UPDATE DEVICE LABELS
	  	buildSetForUpdateDeviceLabels(fullUpdateSets);
	  		
	  	//BUILD PRODUCT MASK UPDATES
	  	buildSetUpdateProductMasks(fullUpdateSets);
	  		
	  	//BUILD FRAME MASK UPDATES
	  	buildSetUpdateFrameMasks(fullUpdateSets);
	  		
	  	//BUILD SERVICE UPDATES
	  	buildSetUpdateServices(fullUpdateSets);
	  		
	  	//ADD QAB BUTTONS
	  	buildSetUpdateQABs(fullUpdateSets);
	  		
	  	//ADD NCP TABLE INFORMATION
	  	buildSetNCPInformation(fullUpdateSets);

	  	// Every builder above has already run, with its queries and logging, even for a virtual
	  	// NCP; only the result is swapped for an empty Vector, so a virtual device is sent
	  	// nothing.
	  	if (isVirtualNCP == true)
	  	    return new Vector();
	  	
  		return fullUpdateSets;
  }
  
  public String getMessageBody(int state)
  {
      String message = null;
      
      // Maps the action state to status text; the base class's getUpdateMessage adds "Virtual " in
      // front for a virtual NCP.
      switch(state)
      {
          case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
              message = "Loaded full update into Action Buffer";
              break;
              
          case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
              message = "Started full update of NCP";
              break;
              
          case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
              message = "Completed full update of NCP";
              break;
              
          default:
              message = "Unknown state seen while full update of NCP being performed";
      }
      
      return message;
  }

	/**
	 * Adds one frame-number set per registered frame, in the order getRegisteredFrames returns
	 * them; frames for which the support call returns null are skipped.
	 */
	private void buildSetForFrameNumbers(Vector sets)
	{
  		Vector allFrames = ncpManager.getRegisteredFrames();
  		Hashtable frameNumberSet;
  		String frameIP;
  		
  		for (int i = 0; i < allFrames.size(); i++)
  		{
  				frameIP =  (String)allFrames.get(i);
  				frameNumberSet = NCPActionsSupport.getFrameNumberSet(ncpManager, frameIP);
  				if (frameNumberSet != null)
  						sets.add(frameNumberSet);
  		}
	}
	
	private void buildSetForUpdateNCPServerIP(Vector sets)
	{
	    String serverIP = alarmServerConfig.getExposedHostIP();
	    
	    // Both the NCP IP and the exposed host IP must be non-null and non-empty; otherwise no
	    // server-IP set is added and the update continues without it.
	    if (ncpIP == null || 
		  		  serverIP == null || 
		  		  ncpIP.length() <= 0 || 
		  		  serverIP.length() <= 0)
	    {
	        return;
	    }
	    
	    Hashtable serverIPSet = PropertyActionSupport.buildSetForUpdateNCPServerIP(serverIP);
	    
	    if (serverIPSet != null)
	        sets.add(serverIPSet);
	}

	/**
	 * Adds one add-configuration set per hardware configuration assigned to this NCP through the
	 * ncp_assigned_hwconfig join, in result order; null names and null sets are skipped.
	 */
	private void buildSetForUpdateConfigurations(Vector sets)
	{
  		//get the hardware configurations for the ncp
  		String hardwareConfigurationsQuery = "select configName from configuration, ncp_assigned_hwconfig " + 
                  		"WHERE ncpIP='" + escapeSql(ncpIP) + "' and " +
                  		" ncp_assigned_hwconfig.configUID = configuration.configUID;";
                  		
  		try
  		{
  		    ResultSet rsConfigs = sqlProvider.getSQLConnection().getResultSet(hardwareConfigurationsQuery);
  		    // The inner finally closes the result set even when reading a row throws; the outer
  		    // catch then logs, and any configuration sets already added stay in the list.
  		    try
  		    {
  				while (rsConfigs.next())
  				{
  		        //build the set for the configs
  		        String configName = rsConfigs.getString("configName");
  		        
  		        if (configName != null)
  		        {
  		            Hashtable configSet = ConfigActionSupport.buildSetForAddConfiguration(configName);
  		        
  		            if (configSet != null)
  		                sets.add(configSet);
  		        }
  				}

  		    }
  		    finally
  		    {
  				rsConfigs.close();
  		    }
  		}
  		catch (SQLException e)
  		{
  				logger.severe("NCPFullUpdateActionClass - sql exception - update configurations");
  		}
	}

	/**
	 * Reads every row of device_lookup, with no filter on this NCP; frame IP, slot and channel are
	 * all parsed out of device_Tag by the manager.
	 */
	private void buildSetForUpdateDeviceLabels(Vector sets)
	{
  		String frameIP;
  		String deviceKey;
  		String deviceLabel;
  		String channel;
  		int slot;
  		int frameNumber;
  		
  		//loop through the device labels
  		try 
  		{
  		    ResultSet rsDevices = sqlProvider.getSQLConnection().getResultSet("select device_Tag, device_Label from device_lookup;");
  		    try
  		    {
  			while (rsDevices.next())
  			{
  			  //add additional set items
  				deviceKey = rsDevices.getString("device_Tag");
			  	deviceLabel = rsDevices.getString("device_Label");
			  	frameIP = ncpManager.getDeviceLabelKeyFrame(deviceKey);
			  	slot = ncpManager.getDeviceLabelKeySlot(deviceKey);
			  	channel = ncpManager.getDeviceLabelKeyChannel(deviceKey);
			  		
			  	// A slot of 0 is skipped silently, while a missing frame or a frame index below 1
			  	// is skipped with a log line.
			  	if (slot == 0)
			      continue;
			  		
				if (frameIP == null || frameIP.length() == 0)
				{
					logger.info("NCPFullUpdateActionClass - no frame was derived from device key");
			  		continue;
				}
				
				//add the frame label set
				frameNumber = ncpManager.getContainerIndex(frameIP);
				if (frameNumber < 1)
				{
			  		logger.info("NCPFullUpdateActionClass - frame number is less the 1");
					continue;
				}
				
				Hashtable setVars = LabelActionSupport.buildSetForDeviceLabel(ncpManager, frameNumber, frameIP, slot, channel, deviceLabel);
	  			
				if (setVars != null)
			        sets.add(setVars);
			}
			
  		    }
  		    finally
  		    {
			rsDevices.close();
  		    }
  		}
  		catch (SQLException e)
  		{
  		    logger.severe("NCPFullUpdateActionClass - sql exception - update labels");
  		}
	}
	
	/**
	 * The query gives only the distinct frame IPs masked for this NCP; the slots come from the
	 * manager's in-memory product mask table, so a frame whose table entry has no slots adds
	 * nothing; 2 is the value passed for each mask.
	 */
	private void buildSetUpdateProductMasks(Vector sets)
	{
  		//get product masks for this ncp
  		String frameIP;
  		
  		try
  		{
  		    ResultSet rsProductMasks = sqlProvider.getSQLConnection().getResultSet("select distinct IP from product_masks where NCPIP='" + escapeSql(ncpIP) + "'");
  			while (rsProductMasks.next())
  			{
  				frameIP = rsProductMasks.getString("IP");
  				NCPMaskingTable ncpProductManagerMasks = ncpManager.getNCPTableManager().getNCPProductMasks();
  				ArrayList slotsForFrame = ncpProductManagerMasks.getMaskedSlots(ncpIP, frameIP);
  				if (slotsForFrame != null && slotsForFrame.size() > 0)
  				{
  						Hashtable setProductMasksSet = MaskingActionSupport.buildProductMaskSetsForIP(ncpManager, frameIP, slotsForFrame, 2);
	  					if (setProductMasksSet != null)
	  				    sets.add(setProductMasksSet);
  				}
  			}
  			
  			rsProductMasks.close();
  		}
  		catch (SQLException e)
  		{
  		    logger.severe("NCPFullUpdateActionClass - sql exception - update product masks");
  		}
	}

	private void buildSetUpdateFrameMasks(Vector sets)
	{
	  //UPDATE FRAME MASKING
  	String frameIP;
  	
		try
		{
  		// A frame listed in frame_masks for this NCP gets a frame-mask set only if the in-memory
  		// frame mask table also lists it for the same NCP.
  		ResultSet rsFrameMasks = sqlProvider.getSQLConnection().getResultSet("select distinct IP from frame_masks where NCP_IP='" + escapeSql(ncpIP) + "'");
			while (rsFrameMasks.next())
			{
				frameIP = rsFrameMasks.getString("IP");
				NCPFrameMaskingTable ncpFrameManagerMasks = ncpManager.getNCPTableManager().getNCPFrameMasks();
				if (ncpFrameManagerMasks.getMaskedFrames(ncpIP).contains(frameIP))
				{
					Hashtable setFrameMasksSet = MaskingActionSupport.buildSetForFrameMaskIP(ncpManager, frameIP, 2); 
					if (setFrameMasksSet != null)
			      sets.add(setFrameMasksSet);
				}
			}
			
			rsFrameMasks.close();
		}
		catch (SQLException e)
		{
			logger.severe("NCPFullUpdateActionClass - sql exception - update frame masks");
		}
	}
	
	/**
	 * For each service of this NCP the sets go in a fixed order: unique ID, frame number, label,
	 * then its hardware sets; null sets are dropped at each step.
	 */
	private void buildSetUpdateServices(Vector sets)
	{
  	Vector hardwareSets;
  	
	  //BUILD SERVICE UPDATES
		ArrayList servicesForNcp = ncpManager.getNCPTableManager().getNCPServices().getServices(ncpIP);
		Hashtable uniqueIDSet;
		Hashtable serviceNumberSet;
		Hashtable serviceLabelSet;
		Hashtable set;
		String serviceUID;
		
		for (int i = 0; i < servicesForNcp.size(); i++)
		{
		    serviceUID = (String)servicesForNcp.get(i);
		    
	  		//build the uniqueid set for the service
	  		uniqueIDSet = ServiceActionSupport.buildSetServiceUIDSet(serviceUID);
			if (uniqueIDSet != null)
			    sets.add(uniqueIDSet);
	  			
			//build the frame index
			serviceNumberSet = NCPActionsSupport.getServiceFrameNumberSet(ncpManager, serviceUID);
			if (serviceNumberSet != null)
		    sets.add(serviceNumberSet);
	  			
			//build the service label Set
			serviceLabelSet = ServiceActionSupport.buildSetServiceLabelSet(ncpManager, serviceUID);
			if (serviceLabelSet != null)
		    sets.add(serviceLabelSet);
	  			
	  	//build the hardware sets
			hardwareSets = ServiceActionSupport.buildSetHardware(ncpManager, serviceUID);
			
	  	// Null entries in the hardware Vector are skipped; the others are appended in their order.
	  	for (int j = 0; j < hardwareSets.size(); j++)
	  	{
	  		set = (Hashtable)hardwareSets.get(j);
	  		if (set != null)
          sets.add(set);
	  		}
	  	}
	}
	
	/**
	 * A new quick-set manager is made on each call and reads through the ConnectionManager
	 * singleton rather than sqlProvider.
	 */
	private void buildSetUpdateQABs(Vector sets)
	{
	  	//ADD QAB BUTTONS
	  	VLNCPQuickSetManager manager = new VLNCPQuickSetManager(alarmServer, ConnectionManager.getInstance());
	  	HashSet mQAButtons = manager.retrieveQuickAccessActions(ncpIP);
	  	
	  	logger.info("NCPMANAGER - QuickSet Actions number(" + mQAButtons.size() + ")");
	  	
	  	VLNCPFullQuickSetData qAB;
	  	Iterator iter = mQAButtons.iterator();
	  	
	  	// The buttons come from a HashSet, so the order of the QAB sets is not fixed; they are
	  	// added without a null check.
	  	while (iter.hasNext()) 
	        {
	            qAB = (VLNCPFullQuickSetData)iter.next();
	        		sets.add(QABActionSupport.buildSetQAB(qAB));
	    }
	}
	
	/**
	 * Splices in the sets of the unit-information actions from the action manager, keeping each
	 * action's own order; a null action list or a null set Vector from an action is skipped.
	 */
	private void buildSetNCPInformation(Vector sets)
	{
  	//retrieve the ncp units from the action buffer loader
		Vector actions = ncpManager.getNCPActionManager().getNCPUnitsInformationActions(ncpIP, isVirtualNCP);
	  
	  	if (actions == null)
        return;
		
		NCPBaseActionClass action;
		Vector actionSets;
		
	  	for (int i = 0; i < actions.size(); i++)
	  	{
	  			action =  (NCPBaseActionClass)actions.get(i);
	  			
	  			actionSets =  action.getSets();
	  			if (actionSets == null)
	  				continue;
	  			
	  			for (int j = 0; j < actionSets.size(); j++)
	  			    sets.add((Hashtable)actionSets.get(j));
	  	}
	}
}
