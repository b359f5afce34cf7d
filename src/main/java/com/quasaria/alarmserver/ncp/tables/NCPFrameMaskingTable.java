/*
 * Records which frame addresses are masked for each NCP address, as a Hashtable from NCP address
 * to a HashSet of frame addresses. addMask creates an NCP's set on first use. removeMask does
 * nothing and isMasked answers false for an unknown address. difference yields the frames masked
 * for a single NCP in one table but not in another.
 */
package com.quasaria.alarmserver.ncp.tables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class NCPFrameMaskingTable {
	private Hashtable ncpFrameMasks;
	
	public NCPFrameMaskingTable() {
		ncpFrameMasks = new Hashtable();
	}
	
	public void addMask(String ncpIP, String frameIP) {
		Set ncpUnits = ncpFrameMasks.keySet();
		if (!ncpUnits.contains(ncpIP)) {
			ncpFrameMasks.put(ncpIP, new HashSet());
		}
		HashSet frameUnits = (HashSet)ncpFrameMasks.get(ncpIP);
		if (!frameUnits.contains(frameIP)) {
			frameUnits.add(frameIP);
		}
	}
	
	public void removeMask(String ncpIP, String frameIP) {
		Set ncpUnits = ncpFrameMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet frameUnits = (HashSet)ncpFrameMasks.get(ncpIP);
			if (frameUnits.contains(frameIP)) {
				frameUnits.remove(frameIP);
			}
		}
	}
	
	public boolean isMasked(String ncpIP, String frameIP) {
		Set ncpUnits = ncpFrameMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet frameUnits = (HashSet)ncpFrameMasks.get(ncpIP);
			if (frameUnits.contains(frameIP)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a copy, so callers may change the list without touching the mask set; an unknown NCP
	 * gives an empty list.
	 */
	public ArrayList getMaskedFrames(String ncpIP) {
		Set ncpUnits = ncpFrameMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet frameUnits = (HashSet)ncpFrameMasks.get(ncpIP);
			if (frameUnits != null) {
				ArrayList newList = new ArrayList();
				newList.addAll(frameUnits);
				return newList;
			}
		}
		return new ArrayList();
	}
	
	public ArrayList getMaskedNCPs() {
		Set ncpUnits = ncpFrameMasks.keySet();
		if (ncpUnits != null) {
			return new ArrayList(ncpUnits);
		}
		return new ArrayList();
	}
	
	/**
	 * Resets the NCP to no masked frames, dropping any it had.
	 */
	public void addNCP(String ncpIP) {
		ncpFrameMasks.put(ncpIP, new HashSet());
	}
	
	public static NCPFrameMaskingTable difference(String ncpIP, NCPFrameMaskingTable table1, NCPFrameMaskingTable table2) {
		NCPFrameMaskingTable difference = new NCPFrameMaskingTable();
		ArrayList frame_IPs1 = table1.getMaskedFrames(ncpIP);
		for (int frameIndex = 0; frameIndex < frame_IPs1.size(); frameIndex++) {
			String frame_IP = (String)frame_IPs1.get(frameIndex);
			// Example: table1 masks frames F1 and F2 for the NCP and table2 masks only F2, so only
			// F1 is added to the result.
			if (!table2.isMasked(ncpIP, frame_IP)) {
				difference.addMask(ncpIP, frame_IP);
			}
		}
		return difference;
	}
}
