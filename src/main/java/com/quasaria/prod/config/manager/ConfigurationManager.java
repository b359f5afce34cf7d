package com.quasaria.prod.config.manager;

import com.quasaria.prod.config.graph.IConfigurationGraph;
import com.quasaria.prod.config.rmi.ConfigurationRMIManager;
import com.quasaria.prod.config.sql.IConfigurationPersistenceManager;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.IRMIServerConnector;

import java.util.UUID;

/**
 * Keeps the graph, the database and remote peers in step. Every change goes to the graph first.
 * Only PERFORMED_BY_USER changes are then written to the database and sent over RMI, so changes
 * that arrive by RMI or are made automatically are never sent out again.
 */
public class ConfigurationManager implements IConfigurationManager {

  private boolean debugStatements = false;

  /**
   * Values for byWho. Any value other than PERFORMED_BY_USER updates the graph only.
   */
  static public int PERFORMED_BY_RMI      = 0;
  static public int PERFORMED_BY_USER     = 1;
  static public int PERFORMED_BY_AUTO     = 2;

  /**
   * Types accepted by getUID. Any other value makes it return null without contacting the server.
   */
  static public int UNKNOWN_TYPE               = 0;
  static public int CONFIGURATION              = 1;
  static public int CONFIGURATION_GROUP        = 2;

  private IConfigurationGraph            configurationGraph;
  private IConfigurationPersistenceManager configurationPersistenceManager;
  private ConfigurationRMIManager           configurationRMIManager;
  private IRMIServerConnector            rmiServerConnector;

	/**
	 * load() runs last, after every field, including the RMI manager, has been assigned.
	 */
	public ConfigurationManager(IRMIServerConnector rmiServerConnector,
                              IConfigurationGraph configurationGraph,
                              IConfigurationPersistenceManager configurationPersistenceManager) {
		super();

		this.configurationGraph = configurationGraph;
    this.rmiServerConnector = rmiServerConnector;
    this.configurationPersistenceManager = configurationPersistenceManager;

    configurationRMIManager = new ConfigurationRMIManager(this,rmiServerConnector);
    
    // Load persisted configuration data
    configurationPersistenceManager.load();
	}

  /**
   * configurationInfo is used only for user additions, where it goes to the database. RMI receives
   * only the group and the configuration.
   */
  public void addConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, QuasariaConfiguration configurationInfo, int byWho) {
    if (debugStatements) {
      System.out.println("Config Manager - Added a Configuration =("+configurationGroup+", "+configuration+")");
    }

    // Add to graph
    configurationGraph.addConfiguration(configurationGroup,configuration);

    if (byWho == PERFORMED_BY_USER) {
        // Add to DB
        configurationPersistenceManager.addConfiguration(configurationGroup,configuration, configurationInfo);
        // Add via RMI
        configurationRMIManager.addConfiguration(configurationGroup,configuration);
    }
  }

  /**
   * Unlike the other operations, an update touches neither the graph nor RMI. Only user updates
   * are written to the database, and other updates have no effect.
   */
  public void updateConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, QuasariaConfiguration configurationInfo, int byWho) {
    if (debugStatements) {
      System.out.println("Config Manager - Update a Configuration =("+configurationGroup+", "+configuration+")");
    }

    if (byWho == PERFORMED_BY_USER) {
      // Update to DB
      configurationPersistenceManager.updateConfiguration(configurationGroup,configuration,  configurationInfo);

    }
  }

  /**
   * Same order as the add path: the graph first, then, for user actions only, the database and
   * RMI.
   */
  public void removeConfiguration(ConfigurationGroup configurationGroup, Configuration configuration, int byWho) {
    // Remove from graph
    configurationGraph.removeConfiguration(configurationGroup,configuration);

    if (byWho == PERFORMED_BY_USER) {
      // Remove from DB
      configurationPersistenceManager.removeConfiguration(configurationGroup, configuration);
      // Remove from RMI
      configurationRMIManager.removeConfiguration(configurationGroup,configuration);
    }
  }

  public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup, int byWho) {
    if (debugStatements) {
      System.out.println("Config Manager - Added a Configuration group=("+parentGroup+", "+configurationGroup+")");
    }

    // Add to graph
    configurationGraph.addConfigurationGroup(parentGroup, configurationGroup);

    if (byWho == PERFORMED_BY_USER) {
      // Add to DB
      configurationPersistenceManager.addConfigurationGroup(parentGroup, configurationGroup);
      // Add via RMI
      configurationRMIManager.addConfigurationGroup(parentGroup, configurationGroup);
    }
  }

  public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup, int byWho) {
    // Remove from graph
    configurationGraph.removeConfigurationGroup(parentGroup, configurationGroup);

    if (byWho == PERFORMED_BY_USER) {
      // Remove from DB
      configurationPersistenceManager.removeConfigurationGroup(parentGroup, configurationGroup);
      // Remove via RMI
      configurationRMIManager.removeConfigurationGroup(parentGroup, configurationGroup);
    }
  }

  /**
   * The graph is moved first. For user moves, the same old and new parents are then passed
   * unchanged to the database and RMI.
   */
  public void moveConfiguration(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, Configuration configuration, int byWho) {
    // Move the Configuration Node
    configurationGraph.moveConfiguration(oldParentGroup, newParentGroup, configuration);

    if (byWho == PERFORMED_BY_USER) {
      // Move the Configuration Node in DB
      configurationPersistenceManager.moveConfiguration(oldParentGroup, newParentGroup, configuration);
      // Move the Configuration Node in RMI
      configurationRMIManager.moveConfiguration(oldParentGroup, newParentGroup, configuration);
    }
  }

  public void moveConfigurationGroup(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, ConfigurationGroup configurationGroup, int byWho) {
    // Move the Configuration Group Node
    configurationGraph.moveConfigurationGroup(oldParentGroup, newParentGroup, configurationGroup);

    if (byWho == PERFORMED_BY_USER) {
      // Move the Configuration Group Node in DB
      configurationPersistenceManager.moveConfigurationGroup(oldParentGroup, newParentGroup, configurationGroup);
      // Move the Configuration Group Node in RMI
      configurationRMIManager.moveConfigurationGroup(oldParentGroup, newParentGroup, configurationGroup);
    }
  }

  /*
   * This Method requests a Configuration or ConfigurationGroup
   * Unique Identifier String from the RMI server, dependent of the type passed in.
   *
   */
  private String getUID(int type) {
    // Every exception is caught below, so callers only ever see a UID string or null. Null comes
    // from an unknown type, a failed request or a failed cast.
    try {
      // Remote Client Request Object
      RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REQUEST_ELEMENT_ID);

      // Setup request to get the uid, depending on the type passed in.
      if (type == ConfigurationManager.CONFIGURATION) {
        // Only these two types send a request. The values are sent exactly as written.
        requestData.add(new Integer(RemoteAlarmServerInt.ID_REQUEST_CONFIGURATION));
      } else if (type == ConfigurationManager.CONFIGURATION_GROUP) {
          requestData.add(new Integer(RemoteAlarmServerInt.ID_REQUEST_CONFIGURATION_GROUP));
      } else {
        return null;
      }

      // Send the request through the RMI server Connection
      RemoteClientResponse responseData =
        rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);

      // Return the uid from the responseData
      return (String)responseData.get(0);
    }
    catch (Exception ex) {
      // The exception is dropped, and the create methods fall back to a placeholder uid.
      if (debugStatements) System.err.println("ConfigurationManager - Couldnt create hashcode string");
    }

    return null;
  }
 
  /*
   * This method provides access to the ConfigurationGraph
   *
   */
  public IConfigurationGraph getConfigurationGraph() {
    return configurationGraph;
  }

  /*
   * This method is a factory for creating ConfigurationGroups
   *
   */
  public ConfigurationGroup createConfigurationGroup(String configurationGroupName) {
    // Get the UID of this Configuration Group
    String uid = getUID(ConfigurationManager.CONFIGURATION_GROUP);

    // Create a new Configuration Group using the name and uid
    ConfigurationGroup newGroup = new ConfigurationGroup(configurationGroupName, (uid == null ? "CONFIGGROUP-UNKNOWN-" + UUID.randomUUID(): uid));

    // If no UID was obtained, the group gets a "CONFIGGROUP-UNKNOWN-" uid with a random suffix,
    // so such uids stay distinct.
    return newGroup;
  }

  /*
   * This method is a factory for creating Configuration objects
   *
   */
  public Configuration createConfiguration(String configurationName){

    // Get the UID of this Configuration
    String uid = getUID(ConfigurationManager.CONFIGURATION);

    // Create a new Configuration using the name and uid
    Configuration newConfig = new Configuration(configurationName, (uid == null ? "CONFIG-UNKNOWN-" + UUID.randomUUID() : uid));

    // If no UID was obtained, the configuration gets a "CONFIG-UNKNOWN-" uid with a random suffix,
    // so such uids stay distinct.
    return newConfig;
  }

  /**
   * Read straight from the persistence manager. The graph is not consulted.
   */
  public QuasariaConfiguration getConfigurationInfo(Configuration configuration){
  	return configurationPersistenceManager.getConfigurationInfo(configuration);
  }
}
