/*
 * Stores the configuration tree in three SQL tables and rebuilds the in-memory graph from them.
 * The configuration table holds name, UID and the QuasariaConfiguration marshalled to XML.
 * configuration_group holds group names and UIDs. configuration_ancestry holds one parent-to-child
 * link per row, with the parent columns empty for top-level items. Adds write the item row and
 * then its link, removes delete both, and moves only swap the link. load() first reads every item
 * into UID-keyed maps, then walks the links depth-first from the top level into the graph.
 */
package com.quasaria.prod.config.sql;

import com.quasaria.prod.config.graph.IConfigurationGraph;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.dbmanager.IConnectionManager;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.exolab.castor.xml.Unmarshaller;

public class ConfigurationSQL implements IConfigurationPersistenceManager {
	
	/**
	 * When true, prints the marshalled XML, built statements and load progress to standard output.
	 */
	private boolean debugStatements = false;
	
	/**
	 * In this class only the load path adds to the graph; the add, remove, update and move methods
	 * change the database alone.
	 */
	private IConfigurationGraph configurationGraph;
	private IConnectionManager connectionManager;
	
	public ConfigurationSQL(IConfigurationGraph configurationGraph, IConnectionManager connectionManager) {
		this.configurationGraph = configurationGraph;
		this.connectionManager = connectionManager;
	}
	
	public void addConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, QuasariaConfiguration configurationInfo) {
		// add configuration into configuration table.  this should be guaranteed to be unique
		StringWriter myQuasariaConfigurationWriter = new StringWriter();
		
		try {
			// If marshalling fails, the method returns before any SQL runs, so neither the row nor
			// its ancestry link is written.
			configurationInfo.marshal(myQuasariaConfigurationWriter);
		} catch (Exception ex) {
			System.out.println("Error writing in xml configuration file: " + ex.toString());
			return;
		}	
				
		String addConfiguration = 
			"INSERT into configuration (configName, configUID, configuration) " +
			"VALUES ('" +
			Sql.fixStrForWrite(configuration.getName()) + "','" +
			Sql.fixStrForWrite(configuration.getUID()) + "','" +
	        Sql.fixStrForWrite(myQuasariaConfigurationWriter.toString()) + "')";
		
		// The item row is inserted before its ancestry link. A null group gives a top-level link
		// with no parent columns.
		getDBConnection().writeEvent(addConfiguration);
		
		// add configuration into the relationship table
		this.addRelation(configurationGroup, configuration);
	}
	
	public void updateConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, QuasariaConfiguration configurationInfo) {
		// update the stored configuration data of the configuration
		StringWriter myQuasariaConfigurationWriter = new StringWriter();
		
		try {
			// A marshal failure returns early and leaves the stored XML unchanged.
			configurationInfo.marshal(myQuasariaConfigurationWriter);
		} catch (Exception ex) {
			System.out.println("Error writing in xml configuration file: " + ex.toString());
			return;
		}	
		
		if(this.debugStatements) {
		    System.out.println("QuasariaConfiguration : " + myQuasariaConfigurationWriter.toString());
		}
		
		// Only the XML column is rewritten, matched by UID alone, so the name and the ancestry
		// links stay as they were.
		String addConfiguration =
					"UPDATE configuration " +
					"SET configuration = '" + Sql.fixStrForWrite(myQuasariaConfigurationWriter.toString()) + "'" +
					" WHERE configUID = '" + configuration.getUID() + "';";
		
		if(this.debugStatements) {
		    System.out.println(addConfiguration);
		}
		
		getDBConnection().writeEvent(addConfiguration);
	}
	
	public void removeConfiguration(ConfigurationGroup configurationGroup, Configuration configuration) {
		// The row must match both name and UID. Afterwards the link under the given group is
		// removed, which is a top-level link when the group is null.
		String removeConfiguration = "DELETE from configuration WHERE configName='" + Sql.fixStrForWrite(configuration.getName()) + "' " +
		" AND configUID='" + configuration.getUID() + "'";
		
		getDBConnection().writeEvent(removeConfiguration);

		// remove the configuration from the relation table
		removeRelation(configurationGroup, configuration);
	}

	public QuasariaConfiguration getConfigurationInfo(Configuration configuration) {
		QuasariaConfiguration quasariaConfiguration = null;
		
		String query =
			"SELECT * from configuration WHERE configUID = '" + Sql.fixStrForWrite(configuration.getUID()) + "';";
		
		ResultSet rsConfig = null;
		
		try {
			rsConfig = getDBConnection().getResultSet(query);
			
			if (rsConfig.next()) {
				// The row from SELECT * is read by position, with column 3 taken as the XML blob.
				Blob configInfoFromDB = rsConfig.getBlob(3);
					
				// Blob positions are 1-based, so bytes 1 through length cover the whole value. The
				// length is cast to int, and the bytes are decoded with the platform default
				// charset.
				String mStrConfigInfoData = new String(configInfoFromDB.getBytes(1, (int)configInfoFromDB.length()));
					
				quasariaConfiguration = (QuasariaConfiguration)Unmarshaller.unmarshal(Class.forName("com.quasaria.prod.config.xml.QuasariaConfiguration"), new StringReader(mStrConfigInfoData));
			
			} else {
				System.out.println("ConfigurationSQL:getConfigurationInfo:did not retrieve a result set from sql-" + query);
			}

			// The finally block closes again; that covers the exception path, and closing an
			// already closed JDBC result set does nothing.
			rsConfig.close();
			
		} catch (Exception ex) {
			// Both a missing row and any failure leave the result null, so callers must handle
			// null.
			System.out.println("ConfigurationSQL:getConfigurationInfo:exception when retrieving quasaria configuration " + ex.getMessage());
		} finally {
			closeQuietly(rsConfig);
		}	
		
		return quasariaConfiguration;
	}
	
	public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup) {
		// add to configuration group table, basically just snapshot columns
		String addGroup =
			"INSERT into configuration_group VALUES ('" +
			configurationGroup.getName() + "','" +
			configurationGroup.getUID() + "')";
		
		// This INSERT names no columns, so the values must follow the table's column order, name
		// then UID. The ancestry link is added afterwards.
		getDBConnection().writeEvent(addGroup);
		// add to closure table
		addRelation(parentGroup, configurationGroup);
	}
	
	public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup) {
		
		// Descendants are removed first, while this group's row and link still exist; then the
		// group row is deleted, then its link to the parent.
		this.removeAncestry(configurationGroup);
		String removeGroup = "DELETE from configuration_group WHERE configGroupName='" + Sql.fixStrForWrite(configurationGroup.getName()) + "' " +
		" AND configGroupUID='" + configurationGroup.getUID() + "'";
		
		getDBConnection().writeEvent(removeGroup);
		// remove from closure table
		this.removeRelation(parentGroup, configurationGroup);
	}
	
	/** Removes all children (configurations and groups) of the given group from the db
	 */
	private void removeAncestry(ConfigurationGroup configurationGroup) {
	    
	    // Children are found by matching both parent name and UID, and each child's kind comes
	    // from its UID prefix. A child group goes back through removeConfigurationGroup, which
	    // calls this method again, so the subtree is removed depth-first. Example: with group A
	    // holding group B, which holds configuration C, the steps run in this order: C's row and
	    // B–C link are deleted, then B's row and A–B link, then A.
	    String ancestrySelection =
	        "SELECT * from configuration_ancestry WHERE parentName='" + Sql.fixStrForWrite(configurationGroup.getName()) + "'" +
	        		" AND parentUID='" + configurationGroup.getUID() + "'";
	    ResultSet allRelations = getDBConnection().getResultSet(ancestrySelection);
	    try {
	        if (allRelations != null) {
	            while (allRelations.next() ) {	                
	                String childName = allRelations.getString("childName");
	                String childUID = allRelations.getString("childUID");	
	                
	                Object representation = this.getRepresentation(childName, childUID);
	                // A child UID with neither prefix yields null, and its ancestry row is left in
	                // place.
	                if (representation != null) {
	                    if (representation instanceof Configuration) {
	                    	removeConfiguration(configurationGroup, (Configuration)representation);
	                    } else if (representation instanceof ConfigurationGroup) {
	                        // recursively removes the children of the child group as well
	                        removeConfigurationGroup(configurationGroup, (ConfigurationGroup)representation);
	                    }
	                }
	                
	            }
	            // be tidy
	            allRelations.close();
	        }
	    } catch (SQLException e) {
	        e.printStackTrace();
	    } finally {
	        closeQuietly(allRelations);
	    }
	}
	
	public void moveConfiguration(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, Configuration configuration) {
	
		if(this.debugStatements) {
		    System.out.println("ConfigurationSQL - move configuration =(O-" + oldParentGroup + ",N-" + newParentGroup + ",C-" + configuration + ")");
		}
			// The configuration row itself is untouched. The old link is deleted before the new
			// one is inserted, and a null group on either side means the top level.
			this.removeRelation(oldParentGroup, configuration);
			this.addRelation(newParentGroup, configuration);
	}
	
	public void moveConfigurationGroup(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, ConfigurationGroup configurationGroup) {
		if(this.debugStatements) {
		    System.out.println("ConfigurationSQL - move configuration group =(O-" + oldParentGroup + ",N-" + newParentGroup + ",CG-" + configurationGroup + ")");
		}
		// Only this group's own link changes; its descendants stay linked to it and so move along
		// with it.
		this.removeRelation(oldParentGroup, configurationGroup);
		this.addRelation(newParentGroup, configurationGroup);
	}
	
	public void load() {
		// Both maps must be complete before loadRelations runs, because it resolves every parent
		// and child UID through them.
		HashMap configurations = loadConfigurations();
		HashMap configurationGroups = loadConfigurationGroups();

		if(this.debugStatements) {
		    System.out.println("LOADED CONFIGURATIONS " + configurations.keySet().size());
		    System.out.println("LOADED CONFIG  GROUPS " + configurationGroups.keySet().size());

		}
		            
		// we have all the objects, now just recursively link the parent/child relations up
		this.loadRelations(null, null, configurations, configurationGroups);
	}

	// helper methods

	private Sql getDBConnection() {
		// Fetched on each call rather than kept, so every statement uses whatever Sql object the
		// connection manager currently returns.
		return connectionManager.getSqlConnObject();
	}
	
	/**
	 * Null-safe close: an SQLException is printed, not thrown, so cleanup never replaces the
	 * caller's result.
	 */
	private void closeQuietly(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadRelations(String startingParentName, String startingParentUID, HashMap configurations, HashMap configurationGroups) {
		
	    if(this.debugStatements) {
		    System.out.println("Load Relations for group =(" + startingParentName + ", " + startingParentUID + ")");
		}

		
		// recursively load in all children groups and configurations
		String query =
			"SELECT * from configuration_ancestry WHERE "
				+ ((startingParentName != null && !startingParentName.equals(""))
				|| (startingParentUID != null && !startingParentUID.equals(""))
				? "parentName='" + startingParentName + "' AND parentUID='" + startingParentUID + "'"
				: "(parentName is null OR parentName='') AND (parentUID is null OR parentUID='')");
			
		// With a null or empty starting name and UID, the query selects top-level links, whose
		// parent columns are null or empty; otherwise it matches both parent name and UID.
		// Example: load() passes (null, null) and gets the roots, and each group found then calls
		// back in with its own name and UID.
		ResultSet allRelations = getDBConnection().getResultSet(query);
		try {
			if (allRelations != null) {
				// loop through all configs and add them in
				while (allRelations.next()) {
					String parentName = allRelations.getString("parentName");
					String parentUID = allRelations.getString("parentUID");
					String childUID = allRelations.getString("childUID");

					// get the parent object
					ConfigurationGroup parentGroup = null;
					// Top-level rows keep parentGroup null. Otherwise the parent is looked up by
					// UID in the group map, where an unknown UID also gives null.
					if (parentName != null && parentUID != null)
						parentGroup = (ConfigurationGroup) configurationGroups.get(parentUID);

					// we know all the configurations, so if we get one, then
					// the childUID is a configuration
					if (configurations.keySet().contains(childUID)) {
						Configuration configuration = (Configuration) configurations.get(childUID);
						
						if(configuration != null) {
						    this.configurationGraph.addConfiguration(parentGroup, configuration);
						}
											
					} else { // otherwise, it has to be a group
						// A child UID that is not a configuration key is tried as a group; if it
						// is in neither map, the row and anything below it are skipped.
						ConfigurationGroup configurationGroup = (ConfigurationGroup) configurationGroups.get(childUID);
						
						if(configurationGroup != null) {
						    // The group enters the graph before its children are loaded, so the
						    // parent object each child refers to is already there. Recursion depth
						    // follows tree depth.
						    this.configurationGraph.addConfigurationGroup(parentGroup, configurationGroup);
						    // recursively search
						    this.loadRelations(configurationGroup.getName(), configurationGroup.getUID(), configurations, configurationGroups);
						}
					}
				}
			
				allRelations.close();
			} else {
                if(this.debugStatements) {
                    System.out.println("\tNo Relations for element =(" + startingParentName + ", " + startingParentUID + ")");
                }
            }
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(allRelations);
		}
	}
	
	private HashMap loadConfigurations(){
        HashMap configurations = new HashMap();

        ResultSet allConfigs = getDBConnection().getResultSet("SELECT * from configuration");
        try {
            if (allConfigs != null) {
        
                // loop through all configs and add them in
                while (allConfigs.next()) {
                    String configurationName = allConfigs.getString("configName");
                    String configurationUID = allConfigs.getString("configUID");
        
                    // Rows with a null name or UID are skipped. Entries are keyed by UID, so a
                    // repeated UID keeps the last row read.
                    if (configurationName != null && configurationUID != null) {
                        Configuration newConfiguration = new Configuration(configurationName, configurationUID);
                        configurations.put(configurationUID, newConfiguration);                            
                    }
                }
            }
            
            closeQuietly(allConfigs);
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return configurations;
	}
        
	private HashMap loadConfigurationGroups(){
	    HashMap configurationGroups = new HashMap();

        ResultSet allConfigGroups = getDBConnection().getResultSet("SELECT * from configuration_group");
        try {
            if (allConfigGroups != null) {
        
                // loop through all groups and add them in
                while (allConfigGroups.next()) {
                    String configurationGroupName = allConfigGroups.getString("configGroupName");
                    String configurationGroupUID = allConfigGroups.getString("configGroupUID");
        
                    // Same rules as loadConfigurations: rows with null name or UID are skipped,
                    // and the last row wins per UID.
                    if (configurationGroupName != null && configurationGroupUID != null) {
                        ConfigurationGroup newConfigurationGroup = new ConfigurationGroup(configurationGroupName, configurationGroupUID);
                        configurationGroups.put(configurationGroupUID, newConfigurationGroup);                            
                    }
                }
            }
            
            closeQuietly(allConfigGroups);
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return configurationGroups;
	}
        
	// insert delete link in closure table
	private void addRelation(ConfigurationGroup configurationGroup, Configuration configuration){
		// A null group becomes a null name and UID, which the four-argument form stores as a
		// top-level link.
		this.addRelation(
	        configurationGroup == null ? null : configurationGroup.getName(), 
	        configurationGroup == null ? null : configurationGroup.getUID(), 
		    configuration.getName(), 
		    configuration.getUID());
	}
	
	private void addRelation(ConfigurationGroup parentGroup, ConfigurationGroup childGroup){
		this.addRelation(
	        parentGroup == null ? null : parentGroup.getName(), 
            parentGroup == null ? null : parentGroup.getUID(),
	        childGroup.getName(),
		    childGroup.getUID());
	}
	
	/**
	 * Parent columns are written only when both parent name and UID are non-null; otherwise they
	 * are left out of the INSERT. Example: (null, null, name, uid) gives INSERT into
	 * configuration_ancestry (childName, childUID) VALUES (name, uid).
	 */
	private void addRelation(String parentName, String parentUID, String childName, String childUID){
		// child may be group or configuration
		String addRelation =
			"INSERT into configuration_ancestry "
				+ (parentName != null && parentUID != null ? "(parentName, parentUID, childName, childUID)" : "(childName, childUID)")
			+ " VALUES ('"
				+ (parentName != null && parentUID != null ? Sql.fixStrForWrite(parentName) + "','" + parentUID + "','" : "") // don't include the parent columns if parent is null
				+ Sql.fixStrForWrite(childName) + "','" +
			childUID + "')";
		
		getDBConnection().writeEvent(addRelation);
	}

	private void removeRelation(ConfigurationGroup configurationGroup, Configuration configuration){
		this.removeRelation(
	        configurationGroup == null ? null : configurationGroup.getName(), 
	        configurationGroup == null ? null : configurationGroup.getUID(), 
	        configuration.getName(), 
	        configuration.getUID());
	}
	
	private void removeRelation(ConfigurationGroup parentGroup, ConfigurationGroup childGroup){
		this.removeRelation(
	        parentGroup == null ? null : parentGroup.getName(), 
            parentGroup == null ? null : parentGroup.getUID(),
	        childGroup.getName(),
		    childGroup.getUID());
	}
	
	private void removeRelation(String parentName, String parentUID, String childName, String childUID){
		// A null parent matches links whose parent columns are null or empty, so both forms of
		// top-level link are found. The child must match on both name and UID.
		String removeRelation = "DELETE from configuration_ancestry " +
				"WHERE " +
				(parentName != null && parentUID != null ?
				"parentName='" + Sql.fixStrForWrite(parentName) + "' AND parentUID ='" + parentUID + "' " : 
					"(parentName is null OR parentName ='') AND " +
					"(parentUID is null OR parentUID='') ") +
					"AND childName='" + Sql.fixStrForWrite(childName) + "' AND childUID='" + childUID + "'"; 
		
		getDBConnection().writeEvent(removeRelation);
	}
	
	/** Get the object that represents the identifier information<br>
	 *  Used when removing the children of a config group
	 * 
	 * @param objectName
	 * @param objectUID
	 * @return object representation of objectName/UID (configuration or config group)
	 */
	private Object getRepresentation(String objectName, String objectUID) {
	    Object returnObject=null;
	    
        // CONFIGGROUP is tested before CONFIG because every UID with the first prefix also starts
        // with the second; swapping the tests would turn groups into configurations.
        if ( objectUID.startsWith("CONFIGGROUP") ) {
            returnObject = new ConfigurationGroup(objectName, objectUID );
        } else if ( objectUID.startsWith("CONFIG") ) {
            returnObject = new Configuration(objectName, objectUID );
        }
        return returnObject;
	}
}
