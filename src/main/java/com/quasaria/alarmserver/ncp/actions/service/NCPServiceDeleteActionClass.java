package com.quasaria.alarmserver.ncp.actions.service;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.service.support.ServiceActionSupport;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This NCP utility class is used to execute the 
 * delete service from service listing action.
 * <p>
 * This class defines the set list for the delete service from service action.
 * @see com.quasaria.alarmserver.ncp.NCPManager
 */
public class NCPServiceDeleteActionClass extends NCPBaseActionClass
{
    // Class Data
    
    private String serviceName;
    
    private String serviceUID;
    
	/**
	 * <p>
	 * Delete SNMP Sets for a service. This class holds the SNMP sets that get sent to the
	 * NCP to remove a service
	 * </p>
	 */
    public NCPServiceDeleteActionClass(NCPManager ncpManager,String ncpIP,String serviceName, String serviceUID,boolean isVirtualNCP)
    {
        super(ncpManager,ncpIP,isVirtualNCP);
        
        this.serviceName = serviceName;
        this.serviceUID = serviceUID;
    }

	/**
	 * <p>
	 * This method creates the set list that is used to delete a service.
	 * </p>
	 * @return sets a list of sets to perform for a delete service from service listing action,
	 *         or an empty list for a virtual NCP. 
	 */
	public Vector getSets() 
	{
	    // The delete set is built even for a virtual NCP, and is then dropped below.
	    Vector deleteSets = new Vector();
	    
	    //build sets
	    Hashtable deleteSet = ServiceActionSupport.buildSetForDeleteService(serviceUID);
	    // A null result from the builder is skipped, so the list holds zero or one table.
	    if(deleteSet != null) 
	        deleteSets.add(deleteSet);
	    
	    // A virtual NCP gets an empty Vector, so no sets are sent to it.
	    if(!isVirtualNCP) 
	    	return deleteSets;
	    else
	    	return new Vector();
	}
	
	/**
	 * <p>
	 * This method creates the message body that is used on the status messages.
	 * </p>
	 * @param type the type of message to return back. (0 load action buffer, 1 sent to NCP, 2 complete)
	 * @return the message text with a prepended service name for the message.
	 */
	public String getMessageBody(int type) 
	{
		String message = null;
		
		// Type 0 is load action buffer, 1 is sent to the NCP and 2 is complete. Any other type
		// gives the unknown-state text, so the result is never null.
		switch(type)
		{
		  case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: 
		      message = serviceName + " - Service, Loaded removal from Service Listing into Action Buffer";
		      break;
		  case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: 
		      message = serviceName + " - Service, Started to remove from Service Listing";
		      break;
		  case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
		      message = serviceName + " - Service, Completed removal from Service Listing";
		      break;
		  default:
		      message = "Unknown state seen while removing " + serviceName + " - Service from Service Listing";
		      break;
		}
		
		return message;
	}
}
