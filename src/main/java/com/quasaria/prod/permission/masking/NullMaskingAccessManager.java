package com.quasaria.prod.permission.masking;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * Used when standalone or without a connection. Setters and removeGrid do nothing, and each map
 * getter returns a new empty map. The grid getters return null, so callers must check for null
 * before using length.
 */
public class NullMaskingAccessManager implements IMaskingAccessManager {

	/**
	 * 
	 * @return the String[] of available grids
	 */
	public String[] getAllGrids() {
		// Null rather than the empty array the database version gives.
		return null;
	}

	/**
	 * 
	 * @param userName
	 * @return a String[] of accessible grids for this user
	 */
	public String[] getAccessibleGrids(String userName) {
		return null;
	}

	/**
	 * 
	 * @param userName
	 * @return the String[] of grid names that are restricted for the corresponding user.
	 */
	public String[] getGridRestrictionList(String userName) {
		return null;
	}

	public void removeGrid(String gridName, String userName) {
	}

	/**
	 * Set the grids that the specified user can access
	 * @param grids
	 * @param userName
	 */
	public void setGridRestrictions(String[] grids, String userName) {
	}

	/**
	 * Set the hardware that the specified user can access
	 * @param hardware
	 * @param userName
	 */
	public void setHardwareRestrictions(Collection hardware, String userName) {
	}

	/**
	 * 
	 * @param user
	 * @return the Map for hardware restrictions for this user
	 */
	public Map getHardwareRestrictions(String user) {
		// A new Hashtable on each call, so a caller may modify it without affecting later results.
		return new Hashtable();
	}

	/**
	 * Set the services that the specified user can access
	 * @param services
	 * @param userName
	 */
	public void setServiceRestrictions(Collection services, String userName) {
	}

	/**
	 * 
	 * @param user
	 * @return the Map for service restrictions for this user
	 */
	public Map getServiceRestrictions(String user) {
		return new Hashtable();
	}

	/**
	 * Set the crosspoints that the specified user can access
	 * @param crosspoints
	 * @param userName
	 */
	public void setCrosspointRestrictions(Collection crosspoints, String userName) {
	}

	/**
	 * 
	 * @param user
	 * @return the Map for crosspoint restrictions for this user
	 */
	public Map getCrosspointRestrictions(String user) {
		return new Hashtable();
	}
}
