/*
 * Builds single-entry Hashtables that map an add key or a delete key to a configuration name, for
 * callers that collect them into set Vectors. Each call returns a new table, and a null name makes
 * Hashtable.put throw NullPointerException.
 */
package com.quasaria.alarmserver.ncp.actions.config.support;

import com.quasaria.alarmserver.ncp.NCPConstants;

import java.util.Hashtable;

public class ConfigActionSupport {
	public static Hashtable buildSetForAddConfiguration(String configName) {
		// Set to add a configuration
		String ncpConfig = "1.3.6.1.4.1.6827.500.11.7.1.1.2.510";
		Hashtable setVars = new Hashtable();
		setVars.put(ncpConfig, configName);
		return setVars;
	}
	
	public static Hashtable buildSetForDeleteConfiguration(String configName) {
		// Set to remove a configuration
		String ncpConfig = NCPConstants.NCP_CONFIG_DELETE;
		Hashtable setVars = new Hashtable();
		setVars.put(ncpConfig, configName);
		return setVars;
	}
	
}
