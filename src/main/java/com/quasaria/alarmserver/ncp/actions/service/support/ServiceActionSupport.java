/*
 * Builds the key/value tables sent to add, remove, label or equip a service. The add and delete
 * builders key the service UID under an NCPConstants command key and return null for a null UID.
 * The label and hardware builders ask NCPManager for the service's container index and append it
 * to an OID prefix, so every entry for one service lands in the same container row.
 * buildSetHardware returns a Vector of two-entry tables, one for each (frame IP, slot) pair, or an
 * empty Vector for a null UID.
 */
package com.quasaria.alarmserver.ncp.actions.service.support;

import com.quasaria.alarmserver.ncp.NCPConstants;
import com.quasaria.alarmserver.ncp.NCPManager;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ServiceActionSupport
{
	private static final boolean debugStatements = false;	

	/**
	 * Returns a one-entry table mapping NCPConstants.NCP_REMOVE_SERVICE to the UID, or null rather
	 * than an empty table when the UID is null, so callers must check for null.
	 */
	public static Hashtable buildSetForDeleteService(String serviceUID)
	{
		Hashtable set = new Hashtable();
		String uniqueID = serviceUID;
		if(uniqueID != null)
		{
			set.put(NCPConstants.NCP_REMOVE_SERVICE, uniqueID);
		}
		else
		{
			return null;
		}
		return set;
	}


	/**
	 * Same shape as the delete builder, but keyed by NCPConstants.NCP_ADD_SERVICE; a null UID
	 * gives null.
	 */
	public static Hashtable buildSetServiceUIDSet(String serviceUID)
	{
		Hashtable set = new Hashtable();
		String uniqueID = serviceUID;
		if(uniqueID != null)
		{
			set.put(NCPConstants.NCP_ADD_SERVICE, uniqueID);
		}
		else
		{
			return null;
		}
		return set;
	}

	public static Hashtable buildSetServiceLabelSet(NCPManager ncpManager, String serviceUID)
	{
		Hashtable setVars = new Hashtable();
		String uniqueID = serviceUID;
		// The name is looked up before the UID null check below.
		String serviceName = ncpManager.getServiceNameForUID(serviceUID);
		if(uniqueID != null)
		{
			int containerNumber = ncpManager.getContainerIndex(uniqueID);
			// The container index becomes the last OID arc; e.g. index 4 gives the key
			// "1.3.6.1.4.1.6827.500.11.3.1.1.2.4".
			String serviceLabel = "1.3.6.1.4.1.6827.500.11.3.1.1.2." + containerNumber;
			setVars.put(serviceLabel, serviceName);
		}
		return setVars;
	}


 	/**
	 * Creates one hashtable to set per hardware in a service.
	 * E.g.
	 * Frames 10.1.1.21 and 10.1.1.22 both slot 5
	 * This creates two hashtables containing 2 entries each (frame IP and card slot)
	 */	
	public static Vector buildSetHardware(NCPManager ncpManager, String serviceUID)
	{
		Vector hardwareSets = new Vector();
		String uniqueID = serviceUID;
		if(uniqueID != null)
		{
			int containerNumber = ncpManager.getContainerIndex(uniqueID);
			
	 		// Maps each frame IP to a HashSet of Integer slot numbers; the casts below depend on
	 		// that shape.
	 		Hashtable products = ncpManager.getNCPEnabledProductsForService(serviceUID);
	 	
	 		// Counts from 1 across all frames and slots together, so rows never repeat within a
	 		// service; e.g. one frame with slots {5, 6} and another with {5} give rows 1, 2 and 3,
	 		// in Hashtable and HashSet iteration order.
	 		int hardwareIndex = 1;	 		
 			Set ips = products.keySet();
 			for(Iterator ipIter = ips.iterator(); ipIter.hasNext();)
 			{	 
 				String ip = (String)ipIter.next();
 				HashSet slots = (HashSet)products.get(ip);
 				for(Iterator slotIter = slots.iterator(); slotIter.hasNext();)
 				{
 					int slot = ((Integer)slotIter.next()).intValue();
 					// Both OIDs end in the same ".container.row" suffix so the IP and slot go into
 					// one row; e.g. container 3, row 2 ends both keys in ".3.2".
 					String frameIPSet = "1.3.6.1.4.1.6827.500.11.4.1.1.4." + containerNumber + "." + hardwareIndex;
 					String cardSlotSet = "1.3.6.1.4.1.6827.500.11.4.1.1.5." + containerNumber + "." + hardwareIndex;
 					
 					Hashtable newSet = new Hashtable();
 					newSet.put(frameIPSet, ip);
 					newSet.put(cardSlotSet, Integer.valueOf(slot));
 					hardwareSets.add(newSet);
 					hardwareIndex++;	
 				}
 				
 			}
		}
		return hardwareSets;

	}

}
