package com.quasaria.alarmserver.ncp.actions.service;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.service.support.ServiceActionSupport;
import com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport;
import com.quasaria.alarmserver.ncp.tables.NCPServiceTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * This NCP utility class is used to execute the 
 * update service listing action.
 * <p>
 * This class compares the current NCP service listing table with
 * the database service listing table to determine what sets to send.
 * @see com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport
 * @see com.quasaria.alarmserver.ncp.NCPManager
 */
public class NCPServiceUpdateActionClass extends NCPBaseActionClass
{
    private Logger logger;
    
	/**
	 * <p>
	 * Create a permanenet NCPServicesUpdateActionClass for a given NCPManager.
	 * </p>
	 */
    public NCPServiceUpdateActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP)
    {
    	super(ncpManager,ncpIP,isVirtualNCP);
    	
        // The logger is named after this class, so its entries are grouped with the other NCP
        // action logging.
        logger = Logger.getLogger(NCPServiceUpdateActionClass.class.getName());
    }
    
	/**
	 * <p>
	 * This method creates the set list that is used for a update service listing action.
	 * </p>
	 * @return a list a sets that preforms the service listing update, or an empty list for a virtual NCP
	 */    
	public Vector getSets()
    {
        logger.info("NCPACTIONTHREAD:getNCPServiceUpdateSet started");
        
        Vector ncpServiceUpdateList = new Vector();
        
        //get the tables
        NCPServiceTable oldNCPServices = ncpManager.getNCPTableManager().getNCPServices();
        // The old table is the NCP listing held by the table manager. The new table is read from
        // the database.
        NCPServiceTable newNCPServices = ncpManager.getNCPTableManager().getServiceTableFromDatabase();
        
        //create two lists from database listing
        //1. One is all services that are not in the NCP.
        //2. Second is all services that are not in the database.
        
        //starting with list 1's differences       
        buildAddServiceToNCP(oldNCPServices,newNCPServices,ncpServiceUpdateList); 
        // Delete sets are appended after the add sets in the same Vector, so all additions come
        // before removals.
        buildDeleteServiceFromNCP(oldNCPServices,newNCPServices,ncpServiceUpdateList);
        
        // The stored NCP table is replaced with the database table before the sets are returned,
        // and this also happens for a virtual NCP. The next update therefore compares against this
        // table.
        ncpManager.getNCPTableManager().setNCPServices(newNCPServices);
        
        // The diff and the table replacement still run for a virtual NCP. Only the returned sets
        // are dropped.
        if(!isVirtualNCP)
        	return ncpServiceUpdateList;
        else
        	return new Vector();
    }
    
	/**
	 * <p>
	 * This method creates the message body that is used on the status messages.
	 * </p>
	 * @return message the message text with a update service for the message.
	 * @param type the type of message to return back. (0 load action buffer, 1 sent to NCP, 2 complete)
	 */
	public String getMessageBody(int type)
	{
		String message = null;
		
		switch(type)
		{
		  case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: 
		      message = "Loaded update Service Listing into Action Buffer";
		      break;
		  case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: 
		      message = "Started to update Service Listing";
		      break;
		  case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
		      message = "Completed updating Service Listing";
		      break;
		  default:
		      message = "Unknown state seen while updating Service Listing";
		      break;
		}
		
		return message;
	}
	
	/**
	 * <p>
	 * This method gets the difference between the old table and the new table. This sets what
	 * services need to be added to the NCP.
	 * </p>
	 * @param oldServices the orginal NCP table for the NCP
	 * @param newServices the table to get the services from that need to be added to the NCP
	 * @param sets the invoking list to add all the add services sets to.
	 */
	private void buildAddServiceToNCP(NCPServiceTable oldServices, NCPServiceTable newServices, Vector sets)
	{
	    //create new table that is different from the NCP table and the database table
        NCPServiceTable newServicesAdd = NCPServiceTable.difference(ncpIP,newServices,oldServices);
        // The argument order sets the direction: this yields services in the database table but
        // not in the NCP table for ncpIP. If the NCP has A and B and the database has B and C,
        // only C is added.
        ArrayList onServices = newServicesAdd.getServices(ncpIP);
        
        for(int serviceIndex = 0; serviceIndex < onServices.size(); serviceIndex++)
        {
            String serviceUID = (String) onServices.get(serviceIndex);
            logger.info("NCPServiceUpdateActionClass - New service added to table =" + serviceUID);
            
            // Each new service gets the same sets, in the same order, as the insert action: UID,
            // frame number, label, then hardware.
            Hashtable uniqueIDSet = ServiceActionSupport.buildSetServiceUIDSet(serviceUID);
            if(uniqueIDSet != null)
                sets.add(uniqueIDSet);
    
            Hashtable serviceNumberSet = NCPActionsSupport.getServiceFrameNumberSet(ncpManager,serviceUID);
            if(serviceNumberSet != null) 
                sets.add(serviceNumberSet);
            
            Hashtable serviceLabelSet = ServiceActionSupport.buildSetServiceLabelSet(ncpManager,serviceUID);
            if(serviceLabelSet != null) 
                sets.add(serviceLabelSet);
            
            Vector hardwareSets = ServiceActionSupport.buildSetHardware(ncpManager,serviceUID);
            // The hardware Vector is used without a null check. Only its null entries are skipped.
            for(int setIndex = 0; setIndex < hardwareSets.size(); setIndex++) 
            {
                Hashtable set = (Hashtable) hardwareSets.get(setIndex);
                if(set != null)
                    sets.add(set);
            }
        }
	}
	
	/**
	 * <p>
	 * This method gets the difference between the old table and the new table. This sets what
	 * services need to be delete from the NCP.
	 * </p>
	 * @param oldServices the orginal NCP table to get the services from that need to be delete from the NCP
	 * @param newServices the new table for the NCP
	 * @param sets the invoking list to add all the delete services sets to.
	 */
	private void buildDeleteServiceFromNCP(NCPServiceTable oldServices, NCPServiceTable newServices, Vector sets)
	{
	    // The arguments are swapped from buildAddServiceToNCP, so this yields services on the NCP
	    // that are no longer in the database. With NCP A and B and database B and C, only A is
	    // deleted.
	    NCPServiceTable newServicesDell = NCPServiceTable.difference(ncpIP,oldServices,newServices);
        ArrayList offServices = newServicesDell.getServices(ncpIP);
        
        for(int serviceIndex = 0; serviceIndex < offServices.size(); serviceIndex++)
        {
            String serviceUID = (String) offServices.get(serviceIndex);
            logger.info("NCPServiceUpdateActionClass - Old service removed from table =" + serviceUID);
    
            // A null delete set is skipped, so that service gets no set in this update.
            Hashtable clearServiceSet = ServiceActionSupport.buildSetForDeleteService(serviceUID);
            if(clearServiceSet != null) 
                sets.add(clearServiceSet);
        }
	}
}
