package com.quasaria.alarmserver.ncp.actions.config;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.config.support.ConfigActionSupport;
import com.quasaria.alarmserver.ncp.tables.NCPConfigTable;
import com.quasaria.prod.dbmanager.ISqlProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPConfigUpdateActionClass extends NCPBaseActionClass {
	private ISqlProvider sqlProvider;
	
	private Logger logger = Logger.getLogger(NCPConfigUpdateActionClass.class.getName());

	public NCPConfigUpdateActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP, ISqlProvider sqlProvider) {
		super(ncpManager, ncpIP, isVirtualNCP);
		this.sqlProvider = sqlProvider;
	}

	/**
	 * Get the configuration sets
	 * 
	 * @return the sets
	 */
	public Vector getSets() {
		// Adds are queued before deletes, so the device receives all add sets ahead of any delete
		// set. The database is read and the stored table replaced even for a virtual NCP; only the
		// returned sets differ.
		logger.info("NCPConfigUpdateActionClass - Update Configurations on NCP Device");
		Vector ncpConfigUpdateSets = new Vector();
		// Get the list of old configurations
		NCPConfigTable oldNCPConfigs = ncpManager.getNCPTableManager().getNCPConfigs();
		// Get the list of configurations to replace
		NCPConfigTable newNCPConfigs = ncpManager.getNCPTableManager().getConfigTableFromDatabase();
		// Argument order to difference decides direction: new-then-old gives the entries to add.
		buildAddSets(oldNCPConfigs, newNCPConfigs, ncpConfigUpdateSets);
		buildDeleteSets(oldNCPConfigs, newNCPConfigs, ncpConfigUpdateSets);
		// Store the new NCP Configurations in the table manager
		ncpManager.getNCPTableManager().setNCPConfigs(newNCPConfigs);

		// A virtual NCP gets no sets, but the table update above has already happened.
		if (isVirtualNCP ) {
			return new Vector();
		}
				
		return ncpConfigUpdateSets;
	}

	/**
	 * Get a message for the given state
	 * 
	 * @param type The action state
	 * @return The message
	 */
	public String getMessageBody(int type) {
		String message = null;
		switch (type) {
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: {
				message = "Loaded update Configuration Listing into Action Buffer";
				break;
			}
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: {
				message = "Started updating Configuration Listing";
				break;
			}
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER: {
				message = "Completed updating Configuration Listing";
				break;
			}
			default: {
				message = "Unknown state seen while updating Configuration Listing";
			}
		}
		return message;
	}

	/**
	 * Build the set for Adding a Configuration tot he configuration listing
	 * 
	 * @param oldNCPConfigs The old list of configurations
	 * @param newNCPConfigs The new list of configurations
	 * @param sets The Vector of sets to add
	 */
	private void buildAddSets(NCPConfigTable oldNCPConfigs, NCPConfigTable newNCPConfigs, Vector sets) {
		// Build a list of configurations to add
		NCPConfigTable newConfigsAdd = NCPConfigTable.difference(ncpIP, newNCPConfigs, oldNCPConfigs);
		ArrayList onConfigs = newConfigsAdd.getconfigs(ncpIP);
		for (int configIndex = 0; configIndex < onConfigs.size(); configIndex++) {
			String configurationUID = (String) onConfigs.get(configIndex);
			logger.info("NCPConfigUpdateActionClass - Update Configuration Add - " + configurationUID);
			
			// Get the name of the configuration
			String configurationName = getConfigurationName(configurationUID);
			
			Hashtable addConfigSet = ConfigActionSupport.buildSetForAddConfiguration(configurationName);
			if (addConfigSet != null){
				sets.add(addConfigSet);
			}			
		}
	}

	/**
	 * Build the set for Deleting a Configuration from the Configuration
	 * listing
	 * 
	 * @param oldNCPConfigs The old list of configurations
	 * @param newNCPConfigs The new list of configurations
	 * @param sets The Vector of sets to add
	 */
	private void buildDeleteSets(NCPConfigTable oldNCPConfigs, NCPConfigTable newNCPConfigs, Vector sets) {
		// Build a list of configurations to remove
		NCPConfigTable newConfigsDell = NCPConfigTable.difference(ncpIP, oldNCPConfigs, newNCPConfigs);
		ArrayList offConfigs = newConfigsDell.getconfigs(ncpIP);
		for (int configIndex = 0; configIndex < offConfigs.size(); configIndex++) {
			String configurationUID = (String) offConfigs.get(configIndex);
			logger.info("NCPConfigUpdateActionClass - Update Configuration Delete - " + configurationUID);
			
			// Get the name of the configuration
			String configurationName = getConfigurationName(configurationUID);
			
			Hashtable deleteConfigSet = ConfigActionSupport.buildSetForDeleteConfiguration(configurationName);
			if (deleteConfigSet != null){
				sets.add(deleteConfigSet);
			}
		}
	}
	
	/**
	 * Looks up the display name for a UID. Returns "unknownConfig" when no row matches or an
	 * SQLException is caught. If several rows match, the last one read wins.
	 */
	private String getConfigurationName (String configurationUID) {
		String configurationName = "unknownConfig";
		
		// Escape single quotes so the UID cannot break out of the SQL literal
		String escapedUID = configurationUID == null ? null : configurationUID.replace("'", "''");
		
		ResultSet rsConfigs = null;
		try {
			rsConfigs = sqlProvider.getSQLConnection().getResultSet(
					"select configName from configuration WHERE  configUID='"
							+ escapedUID + "';");
			

			while (rsConfigs.next()) {
				configurationName = rsConfigs.getString("configName");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (rsConfigs != null) {
				try {
					rsConfigs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
		return configurationName;
	}
}
