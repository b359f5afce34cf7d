/*
 * Builds the device set list that removes one named configuration and supplies progress messages
 * for that action. The constructor stores the name and UID. getSets places the name under the
 * delete key in a single Hashtable, and getMessageBody puts the name at the start of each state
 * message.
 */
package com.quasaria.alarmserver.ncp.actions.config;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;

import java.util.Hashtable;
import java.util.Vector;

public class NCPDeleteConfigurationActionClass extends NCPBaseActionClass {
	private String configName;
	/**
	 * Read only through getConfigUID; getSets and getMessageBody use configName alone.
	 */
	private String configUID;
	
	public NCPDeleteConfigurationActionClass(NCPManager ncpManager, String ncpIP, String configName, String configUID, boolean isVirtualNCP) {
		super(ncpManager, ncpIP, isVirtualNCP);
		this.configName = configName;
		this.configUID = configUID;
	}

	/**
	 * @return Returns the configName.
	 */
	public String getConfigName() {
		return configName;
	}
	
	/**
	 * @return Returns the configUID.
	 */
	public String getConfigUID() {
		return configUID;
	}
	
	/**
	 * Yields at most one set: none when configName is null, and none for a virtual NCP, where the
	 * set is still built but an empty Vector is returned in its place.
	 */
	public Vector getSets() {
		Vector ncpConfigUpdateSets = new Vector();
		// Set to remove a configuration
		String ncpConfig = NCPConstants.NCP_CONFIG_DELETE;
		Hashtable setVars = new Hashtable();

		if (configName != null) {
			setVars.put(ncpConfig, configName);
			ncpConfigUpdateSets.add(setVars);
		}

		if (isVirtualNCP ) {
			return new Vector();
		}
		
		return ncpConfigUpdateSets;
	}

	/**
	 * Each known state message begins with configName; any other type value falls through to the
	 * default text.
	 */
	public String getMessageBody(int type) {
		String message = null;
		switch (type) {
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: {
				message = configName + " - Configuration, Loaded removal from Configuration Listing into Action Buffer";
				break;
			}
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: {
				message = configName + " - Configuration, Started to remove from Configuration Listing";
				break;
			}
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER: {
				message = configName + " - Configuration, Completed removal from Configuration Listing";
				break;
			}
			default: {
				message = "Unknown state seen while removing " + configName + " - Configuration from Configuration Listing";
			}
		}
		return message;
	}
}
