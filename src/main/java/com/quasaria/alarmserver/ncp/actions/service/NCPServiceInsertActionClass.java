package com.quasaria.alarmserver.ncp.actions.service;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.service.support.ServiceActionSupport;
import com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This NCP utility class is used to execute the 
 * add service to service listing action.
 * <p>
 * This class defines the action set lists for the add service to service listing:
 * the service UID, the service frame number, the service label and the service hardware sets.
 * @see com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport
 * @see com.quasaria.alarmserver.ncp.NCPManager
 */
public class NCPServiceInsertActionClass extends NCPBaseActionClass
{
    // Class Data
    
    private String serviceName;
    
    private String serviceUID;
    
	/**
	 * <p>
	 * Create a new service SNMP sets for the NCP add service to service listing.
	 * </p>
	 */
    public NCPServiceInsertActionClass
        (NCPManager ncpManager,
         String ncpIP,
         String serviceName, 
         String serviceUID,
         boolean isVirtualNCP)
    {
    	 super(ncpManager,ncpIP,isVirtualNCP);
        
        this.serviceName = serviceName;
        this.serviceUID = serviceUID;
    }

	/**
	 * <p>
	 * This method creates the set list that is used to add a service to a service listing.
	 * </p>
	 * @return sets a list of sets to perform for a add service to service listing action,
	 *         or an empty list for a virtual NCP. 
	 */
	public Vector getSets() 
	{
	    // Sets are added in this order: UID, frame number, label, then hardware.
	    // buildAddServiceToNCP in the update action adds the same sets per service in the same
	    // order.
	    Vector insertSets = new Vector();
	    
	    Hashtable uniqueIDSet = ServiceActionSupport.buildSetServiceUIDSet(serviceUID);
	    // A null set from any builder is left out instead of being added to the list.
	    if(uniqueIDSet !=null)
	        insertSets.add(uniqueIDSet);

	    Hashtable serviceNumberSet =  NCPActionsSupport.getServiceFrameNumberSet(ncpManager,serviceUID);
        if(serviceNumberSet !=null) 
            insertSets.add(serviceNumberSet);
        
        Hashtable serviceLabelSet = ServiceActionSupport.buildSetServiceLabelSet(ncpManager,serviceUID);
        if(serviceLabelSet !=null)
            insertSets.add(serviceLabelSet);
	    
	    Vector hardwareSets = ServiceActionSupport.buildSetHardware(ncpManager,serviceUID);
	    // The hardware Vector itself is used without a null check. Only its null entries are
	    // skipped.
	    for(int setIndex = 0; setIndex < hardwareSets.size(); setIndex++) 
	    {
	        Hashtable set = (Hashtable) hardwareSets.get(setIndex);
	        if(set != null)
	            insertSets.add(set);
	    }
	    
	    // All the sets are still built for a virtual NCP, but an empty Vector is returned in their
	    // place.
	    if(!isVirtualNCP) 
	    	return insertSets;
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
		// gives the unknown-state text.
		switch(type)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: 
			    message = serviceName + " - Service, Loaded addition to Service Listing into Action Buffer";
			    break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: 
			    message = serviceName + " - Service, Started to add to Service Listing";
			    break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
			    message = serviceName + " - Service, Completed addition to Service Listing";
			    break;
			default:
			    message = "Unknown state seen while adding " + serviceName + " - Service to Service Listing";
			    break;
		}
		
		return message;
	}
	
}
