/*
 * Keeps the set of configuration UIDs assigned to each NCP address in memory, in a Hashtable from
 * address to HashSet. Entries are created on first use by addconfig or emptied outright by addNCP.
 * Lookups return fresh lists, so callers cannot alter the stored sets. difference compares two
 * tables for one address.
 */
package com.quasaria.alarmserver.ncp.tables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class NCPConfigTable {
	
	/**
	 * Keys are NCP addresses; a Hashtable rejects null keys, so a null address passed to any
	 * method throws NullPointerException.
	 */
	private Hashtable ncpConfigs;
	
	public NCPConfigTable() {
		ncpConfigs = new Hashtable();
	}
	
	public void addconfig(String ncpIP, String configUID) {
		Set ncpUnits = ncpConfigs.keySet();
		if (!ncpUnits.contains(ncpIP)) {
			ncpConfigs.put(ncpIP, new HashSet());
		}
		HashSet configs = (HashSet)ncpConfigs.get(ncpIP);
		if (!configs.contains(configUID)) {
			configs.add(configUID);
		}
	}
	
	/**
	 * Removing the last UID leaves the address as a key with an empty set, so getNCPsWithconfigs
	 * still lists it.
	 */
	public void removeMask(String ncpIP, String configUID) {
		Set ncpUnits = ncpConfigs.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet configs = (HashSet)ncpConfigs.get(ncpIP);
			if (configs.contains(configUID)) {
				configs.remove(configUID);
			}
		}
	}
	
	public boolean isconfig(String ncpIP, String configUID) {
		Set ncpUnits = ncpConfigs.keySet();
		if (ncpUnits.contains(ncpIP)) {
			HashSet configs = (HashSet)ncpConfigs.get(ncpIP);
			if (configs.contains(configUID)) {
				return true;
			}
		}
		return false;
	}
	
	public ArrayList getconfigs(String ncpIP) {
		Set ncpUnits = ncpConfigs.keySet();
		if (ncpUnits.contains(ncpIP)) {
			return new ArrayList((HashSet)ncpConfigs.get(ncpIP));
		}
		return new ArrayList();
	}
	
	public ArrayList getNCPsWithConfig(String configUID) {
		ArrayList ncps = new ArrayList();
		Set ncpUnits = ncpConfigs.keySet();
		if (ncpUnits != null) {
			Iterator ncpIter = ncpUnits.iterator();
			while (ncpIter.hasNext()) {
				String ncp = (String)ncpIter.next();
				HashSet configs = (HashSet)ncpConfigs.get(ncp);
				if (configs.contains(configUID)) {
					ncps.add(ncp);
				}
			}
		}
		return ncps;
	}
	
	public ArrayList getNCPsWithconfigs() {
		Set ncpUnits = ncpConfigs.keySet();
		if (ncpUnits != null) {
			return new ArrayList(ncpUnits);
		}
		return new ArrayList();
	}
	
	/**
	 * Replaces any existing set, so calling this on a known address discards all of its
	 * configuration UIDs.
	 */
	public void addNCP(String ncpIP) {
		ncpConfigs.put(ncpIP, new HashSet());
	}
		
	/**
	 * Returns a new table holding, under ncpIP only, the UIDs that table1 has and table2 lacks;
	 * for example, table1 {A, B} and table2 {B} give {A}. When nothing differs, the result has no
	 * entry for ncpIP.
	 */
	public static NCPConfigTable difference(String ncpIP, NCPConfigTable table1, NCPConfigTable table2) {
		NCPConfigTable difference = new NCPConfigTable();
		ArrayList configs1 = table1.getconfigs(ncpIP);
		for (int configIndex = 0; configIndex < configs1.size(); configIndex++) {
			String configUID = (String)configs1.get(configIndex);
			if (!table2.isconfig(ncpIP,configUID)) {
				difference.addconfig(ncpIP, configUID);
			}
		}
		return difference;
	}
}
