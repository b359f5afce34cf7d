/*
 * Stores the set of service UIDs attached to each NCP address, in a Hashtable from address to
 * HashSet. Services are added without duplicates, removed through removeMask and read back as
 * fresh lists. For one NCP, difference finds the services one table has that another lacks.
 */
package com.quasaria.alarmserver.ncp.tables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class NCPServiceTable {
	private Hashtable ncpServices;
	
	public NCPServiceTable() {
		ncpServices = new Hashtable();
	}
	
	public void addService(String ncpIP, String serviceUID) {
		Set ncpUnits = ncpServices.keySet();
		if (!ncpUnits.contains(ncpIP)) {
			ncpServices.put(ncpIP, new HashSet());
		}
		HashSet services = (HashSet)ncpServices.get(ncpIP);
		if (!services.contains(serviceUID)) {
			services.add(serviceUID);
		}
	}
	
	/**
	 * Only the UID is dropped; the NCP stays a key even with no services left, so
	 * getNCPsWithServices still returns it.
	 */
	public void removeMask(String ncpIP, String serviceUID) {
		Set ncpUnits = ncpServices.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet services = (HashSet)ncpServices.get(ncpIP);
			if (services.contains(serviceUID)) {
				services.remove(serviceUID);
			}
		}
	}
	
	public boolean isService(String ncpIP, String serviceUID) {
		Set ncpUnits = ncpServices.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet services = (HashSet)ncpServices.get(ncpIP);
			if (services.contains(serviceUID)) {
				return true;
			}
		}
		return false;
	}
	
	public ArrayList getServices(String ncpIP) {
		Set ncpUnits = ncpServices.keySet();
		if (ncpUnits.contains(ncpIP)) {
			// Builds a new list on each call, in the set's iteration order, so the caller cannot
			// alter the stored services.
			return new ArrayList((HashSet)ncpServices.get(ncpIP));
		}
		return new ArrayList();
	}
	
	public ArrayList getNCPsWithServices() {
		Set ncpUnits = ncpServices.keySet();
		if (ncpUnits != null) {
			return new ArrayList(ncpUnits);
		}
		return new ArrayList();
	}
	
	public void addNCP(String ncpIP) {
		ncpServices.put(ncpIP, new HashSet());
	}
		
	public static NCPServiceTable difference(String ncpIP, NCPServiceTable table1, NCPServiceTable table2) {
		NCPServiceTable difference = new NCPServiceTable();
		ArrayList services1 = table1.getServices(ncpIP);
		for (int serviceIndex = 0; serviceIndex < services1.size(); serviceIndex++) {
			String serviceUID = (String)services1.get(serviceIndex);
			// Example: services {S1, S2} in table1 and {S1} in table2 give a table holding S2
			// under ncpIP.
			if (!table2.isService(ncpIP,serviceUID)) {
				difference.addService(ncpIP, serviceUID);
			}
		}
		return difference;
	}
}
