/*
 * Tracks masked slots three levels deep: NCP address, then frame address, then a list of slot
 * numbers. addMask builds any missing level on the way down and appends a slot only when it is
 * absent, so each list holds unique slots in insertion order. Queries for an unknown NCP or frame
 * return false or an empty list. difference walks every frame and slot that one table has for one
 * NCP and keeps those the other table does not mask.
 */
package com.quasaria.alarmserver.ncp.tables;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class NCPMaskingTable {
	private Hashtable ncpMasks;
	
	public NCPMaskingTable() {
		ncpMasks = new Hashtable();
	}
	
	public void addMask(String ncpIP, String frameIP, int slot) {
		Set ncpUnits = ncpMasks.keySet();
		if (!ncpUnits.contains(ncpIP)) {
			ncpMasks.put(ncpIP, new Hashtable());
		}
		Hashtable frameUnits = (Hashtable)ncpMasks.get(ncpIP);
		Set frames = frameUnits.keySet();
		if (!frames.contains(frameIP)) {
			frameUnits.put(frameIP, new ArrayList());
		}
		ArrayList slots = (ArrayList)frameUnits.get(frameIP);
		// ArrayList.contains and remove compare with equals, so a new Integer matches a stored one
		// of the same value.
		if (!slots.contains(new Integer(slot))) {
			slots.add(new Integer(slot));
		}
	}
	
	public void removeMask(String ncpIP, String frameIP, int slot) {
		Set ncpUnits = ncpMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			Hashtable frameUnits = (Hashtable)ncpMasks.get(ncpIP);
			Set frames = frameUnits.keySet();
			if (frames.contains(frameIP)) {
				ArrayList slots = (ArrayList)frameUnits.get(frameIP);
				if (slots.contains(new Integer(slot))) {
					// Passing an Integer selects remove(Object); a plain int would call
					// remove(int), which deletes by position instead of by value.
					slots.remove(new Integer(slot));
				}
			}
		}
	}
	
	public boolean isMasked(String ncpIP, String frameIP, int slot) {
		Set ncpUnits = ncpMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			Hashtable frameUnits = (Hashtable)ncpMasks.get(ncpIP);
			Set frames = frameUnits.keySet();
			if (frames.contains(frameIP)) {
				ArrayList slots = (ArrayList)frameUnits.get(frameIP);
				if (slots.contains(new Integer(slot))) {
					return true;
				}
			}
		}
		return false;
	}
	
	public ArrayList getMaskedSlots(String ncpIP, String frameIP) {
		Set ncpUnits = ncpMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			Hashtable frameUnits = (Hashtable)ncpMasks.get(ncpIP);
			Set frames = frameUnits.keySet();
			if (frames.contains(frameIP)) {
				ArrayList slots = (ArrayList)frameUnits.get(frameIP);
				// Returns the stored list itself, not a copy, so a caller that changes it also
				// changes this table.
				return slots;
			}
		}
		return new ArrayList();
	}
	
	public ArrayList getMaskedFrames(String ncpIP) {
		Set ncpUnits = ncpMasks.keySet();
		if (ncpUnits.contains(ncpIP)) {
			Hashtable frameUnits = (Hashtable)ncpMasks.get(ncpIP);
			Set frames = frameUnits.keySet();
			if (frames != null) {
				return new ArrayList(frames);
			}
		}
		return new ArrayList();
	}
	
	public ArrayList getMaskedNCPs() {
		Set ncpUnits = ncpMasks.keySet();
		if (ncpUnits != null) {
			return new ArrayList(ncpUnits);
		}
		return new ArrayList();
	}
	
	public void addNCP(String ncpIP) {
		ncpMasks.put(ncpIP, new Hashtable());
	}
	
	public static NCPMaskingTable difference(String ncpIP, NCPMaskingTable table1, NCPMaskingTable table2) {
		NCPMaskingTable difference = new NCPMaskingTable();
		ArrayList frame_IPs1 = table1.getMaskedFrames(ncpIP);
		for (int frameIndex = 0; frameIndex < frame_IPs1.size(); frameIndex++) {
			String frame_IP = (String)frame_IPs1.get(frameIndex);
			ArrayList slots1 = table1.getMaskedSlots(ncpIP, frame_IP);
			for (int slotIndex = 0; slotIndex < slots1.size(); slotIndex++) {
				int slot = ((Integer)slots1.get(slotIndex)).intValue();
				if (!table2.isMasked(ncpIP, frame_IP, slot)) {
					// Example: table1 masks slots 1 and 2 of frame F and table2 masks slot 2 of F,
					// so the result masks only slot 1 of F. A frame whose slots all match adds
					// nothing.
					difference.addMask(ncpIP, frame_IP, slot);
				}
			}
		}
		return difference;
	}
}
