/*
 * Holds the manually entered frame addresses for each NCP address, as a Hashtable from NCP address
 * to a HashSet of frame addresses. Adding an address twice has no effect because the set keeps one
 * copy. Removing from or querying an unknown NCP does nothing or answers false. Reads return
 * copied lists.
 */
package com.quasaria.alarmserver.ncp.tables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class NCPManualIPTable {
	private Hashtable ncpManualIPs;
	
	public NCPManualIPTable() {
		ncpManualIPs = new Hashtable();
	}
	
	public void addManualIP(String ncpIP, String frameIP) {
		Set ncpUnits = ncpManualIPs.keySet();
		if (!ncpUnits.contains(ncpIP)) {
			ncpManualIPs.put(ncpIP, new HashSet());
		}
		HashSet frameUnits = (HashSet)ncpManualIPs.get(ncpIP);
		if (!frameUnits.contains(frameIP)) {
			frameUnits.add(frameIP);
		}
	}
	
	/**
	 * The NCP key stays even after its last address is removed, so getManualIPsNCPs keeps
	 * returning it.
	 */
	public void removeManualIP(String ncpIP, String frameIP) {
		Set ncpUnits = ncpManualIPs.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet frameUnits = (HashSet)ncpManualIPs.get(ncpIP);
			if (frameUnits.contains(frameIP)) {
				frameUnits.remove(frameIP);
			}
		}
	}
	
	public boolean isManualIP(String ncpIP, String frameIP) {
		Set ncpUnits = ncpManualIPs.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet frameUnits = (HashSet)ncpManualIPs.get(ncpIP);
			if (frameUnits.contains(frameIP)) {
				return true;
			}
		}
		return false;
	}
	
	public ArrayList getManualIPs(String ncpIP) {
		Set ncpUnits = ncpManualIPs.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet frameUnits = (HashSet)ncpManualIPs.get(ncpIP);
			if (frameUnits != null) {
				ArrayList newList = new ArrayList();
				newList.addAll(frameUnits);
				return newList;
			}
		}
		return new ArrayList();
	}
	
	public ArrayList getManualIPsNCPs() {
		Set ncpUnits = ncpManualIPs.keySet();
		if (ncpUnits != null) {
			return new ArrayList(ncpUnits);
		}
		return new ArrayList();
	}
	
	/**
	 * Overwrites any existing entry with an empty set.
	 */
	public void addNCP(String ncpIP) {
		ncpManualIPs.put(ncpIP, new HashSet());
	}
	
	/**
	 * The result holds only those of ncpIP's addresses that table1 has and table2 lacks; if every
	 * address is shared, the result table is empty and has no key for ncpIP.
	 */
	public static NCPManualIPTable difference(String ncpIP, NCPManualIPTable table1, NCPManualIPTable table2) {
		NCPManualIPTable difference = new NCPManualIPTable();
		ArrayList frame_IPs1 = table1.getManualIPs(ncpIP);
		for (int frameIndex = 0; frameIndex < frame_IPs1.size(); frameIndex++) {
			String frame_IP = (String)frame_IPs1.get(frameIndex);
			if (!table2.isManualIP(ncpIP, frame_IP)) {
				difference.addManualIP(ncpIP, frame_IP);
			}
		}
		return difference;
	}
}
