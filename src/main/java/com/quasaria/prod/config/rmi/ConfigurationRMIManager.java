/*
 * Keeps the local configuration tree and the remote server in step in both directions. Six
 * outgoing methods each package one change into a RemoteClientRequest: an add, remove or move of a
 * configuration or a group. Each request carries a RemoteAlarmServerInt event code and a
 * transaction ID and is passed to the server connector. Server broadcasts come back through the
 * VLRemoteConfigurationListener callbacks. These resolve the received UIDs against the shared
 * configuration graph and replay the change through the configuration manager, marked
 * PERFORMED_BY_RMI. This class only reads the graph; every change goes through the manager.
 */
package com.quasaria.prod.config.rmi;

import com.quasaria.prod.config.graph.IConfigurationGraph;
import com.quasaria.prod.config.manager.ConfigurationManager;
import com.quasaria.prod.config.manager.IConfigurationManager;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.ConfigurationGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.listeners.VLRemoteConfigurationListener;
import com.quasaria.prod.util.IRMIServerConnector;

import java.rmi.RemoteException;

public class ConfigurationRMIManager implements VLRemoteConfigurationListener {

    /**
     * When true, the add-group and move-configuration callbacks print their arguments to standard
     * output.
     */
    private boolean debugStatements = true;

    private IRMIServerConnector rmiServerConnector;
    private IConfigurationManager configurationManager;
    /**
     * Taken from the manager once at construction; every callback uses it to turn received UIDs
     * back into local objects.
     */
    private IConfigurationGraph configurationGraph; // convenience for fast lookup of data
    
    public ConfigurationRMIManager(IConfigurationManager configurationManager, IRMIServerConnector rmiServerConnector) {
        this.rmiServerConnector = rmiServerConnector;
        this.configurationManager = configurationManager;
        try {
            this.configurationGraph = configurationManager.getConfigurationGraph();
            RemoteClientCallbackInt remoteClient = rmiServerConnector.getRemoteClient();
            // If the connector has no remote client yet, no listener is registered, and this
            // object will receive no server callbacks.
            if (remoteClient != null) {
                remoteClient.addRemoteClientListener(this);
            }
        } catch (RemoteException ex) {
            // A RemoteException during setup is printed, not thrown, so the object is still
            // constructed even when registration failed.
            System.out.println("TreeRMIManager: Error adding remote client listener: " + ex.toString());
        }
    }
    
    public void addConfiguration(ConfigurationGroup configurationGroup, Configuration configuration) {
        
        try {
            // The transaction ID is fetched from the connector for each request rather than
            // stored, and the event code tells the server which of the six changes this is.
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.CONFIGURATION_ADDED, rmiServerConnector.getTransactionID());
            
            // order is parentGroupID,configuration name, configID
            requestData.add(configurationGroup == null ? null : configurationGroup.getUID());
            // The matching callback, serverAddConfiguration, takes these same three values in this
            // order. A null group is sent as a null UID, while a null configuration throws here
            // and lands in the catch below.
            requestData.add(configuration.getName());
            requestData.add(configuration.getUID());
            
            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        }
            catch(Exception e) {
                System.err.println("CONFIG RMI MANAGER - error adding configuration");
                e.printStackTrace();
                // Unlike the remove and group methods, a failure here is rethrown wrapped in a
                // RuntimeException, so callers of addConfiguration must expect it.
                throw new RuntimeException("Error sending add configuration request", e);
            }
    } // end addConfiguration()
    
    public void removeConfiguration(ConfigurationGroup configurationGroup, Configuration configuration) {
		
        try {
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.CONFIGURATION_REMOVED, rmiServerConnector.getTransactionID());
            
            // order is groupID, configName, configUID
            requestData.add(configurationGroup == null ? null : configurationGroup.getUID());
            requestData.add(configuration == null ? null : configuration.getName());
            requestData.add(configuration.getUID());
            
            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        } catch(Exception e) {
            // For this method and the group methods, failures are printed and swallowed, so the
            // caller is not told that the server never received the change.
            System.err.println("CONFIG RMI MANAGER - error removing configuration");
            e.printStackTrace();
        }
    } // end removeConfiguration()
	
    public void addConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup) {
        try {
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.CONFIGURATION_GROUP_ADDED, rmiServerConnector.getTransactionID());
            
            // order is parentGroupID, configGroupName, configID	
            requestData.add(parentGroup == null ? null : parentGroup.getUID());
            requestData.add(configurationGroup.getName());
            requestData.add(configurationGroup.getUID());
            
            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        } catch(Exception e) {
            System.err.println("CONFIG RMI MANAGER - error adding configuration group");
            e.printStackTrace();
        }
		
    } // end addConfigurationGroup()
	
    public void removeConfigurationGroup(ConfigurationGroup parentGroup, ConfigurationGroup configurationGroup){
        
        try {
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.CONFIGURATION_GROUP_REMOVED, rmiServerConnector.getTransactionID());
			
            // order is parentGroupID, childID
            requestData.add(parentGroup == null ? null : parentGroup.getUID());
            // Only the two UIDs are sent, with no group name, matching the two parameters of
            // serverRemoveConfigurationGroup.
            requestData.add(configurationGroup.getUID());
			
            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        } catch(Exception e) {
            System.err.println("CONFIG RMI MANAGER - error removing configuration group");
            e.printStackTrace();
        }
    } // end removeConfigurationGroup()
	

    public void moveConfiguration(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, Configuration configuration) {
	
        try {
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.CONFIGURATION_MOVED, rmiServerConnector.getTransactionID());
			
            // order is oldParentGroupID, newParentGroupID, configID
            requestData.add(oldParentGroup == null ? null : oldParentGroup.getUID());
            // Either parent may be null and is then sent as a null UID, so a move to or from a
            // null parent is expressed the same way as any other.
            requestData.add(newParentGroup == null ? null : newParentGroup.getUID());
            requestData.add(configuration.getUID());
			
            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        } catch(Exception e) {
            System.err.println("CONFIG RMI MANAGER - error moving configuration");
            e.printStackTrace();
            // As in addConfiguration, a failed move is rethrown so the caller sees it.
            throw new RuntimeException("Error sending move configuration request", e);
        }
    } // end moveConfiguration()

    public void moveConfigurationGroup(ConfigurationGroup oldParentGroup, ConfigurationGroup newParentGroup, ConfigurationGroup configurationGroup) {
	 
        try {
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.CONFIGURATION_GROUP_MOVED, rmiServerConnector.getTransactionID());
			
            // order is oldParentGroupID, newParentGroupID, configGroupID
            requestData.add(oldParentGroup == null ? null : oldParentGroup.getUID());
            requestData.add(newParentGroup == null ? null : newParentGroup.getUID());
            requestData.add(configurationGroup.getUID());
           
            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        } catch(Exception e) {
            System.err.println("CONFIG RMI MANAGER - error moving configuration group");
            e.printStackTrace();
        }
    } // end moveConfigurationGroup()


    // RMI CALLBACK METHODS

    public void serverAddConfiguration(String configurationGroupUID, String configurationName, String configurationUID) {
	
        // The configuration object is built fresh from the received name and UID, while the parent
        // is looked up in the graph. Whatever that lookup returns, null included, is passed on to
        // the manager unchanged.
        Configuration newConfiguration = new Configuration(configurationName, configurationUID);

        ConfigurationGroup parentGroup = configurationGraph.getConfigurationGroupByUID(configurationGroupUID);
        
        if (newConfiguration != null) {
            // null is passed as the third argument, so only name, UID and parent arrive with this
            // callback and no configuration content comes with it.
            configurationManager.addConfiguration(parentGroup, newConfiguration, null, ConfigurationManager.PERFORMED_BY_RMI);
        }        
    }

    public void serverRemoveConfiguration(String configurationGroupUID, String configurationUID) {
	
        Configuration oldConfiguration = this.configurationGraph.getConfigurationByUID(configurationUID);
        ConfigurationGroup oldParentGroup = configurationGraph.getConfigurationGroupByUID(configurationGroupUID);
        
        // The removal is replayed only when the UID is known locally; otherwise the callback does
        // nothing.
        if (oldConfiguration != null) {
            configurationManager.removeConfiguration(oldParentGroup, oldConfiguration, ConfigurationManager.PERFORMED_BY_RMI);
        }
    }
	
    public void serverAddConfigurationGroup(String parentGroupUID, String configurationGroupName, String configurationGroupUID) {
	
        if (this.debugStatements)  System.out.println("SERVER CALLBACK FOR ADD GROUP =(" + parentGroupUID + ")(" + configurationGroupName + " " + configurationGroupUID + ")");
		
        ConfigurationGroup newConfigurationGroup = new ConfigurationGroup(configurationGroupName,configurationGroupUID);
        
        ConfigurationGroup parentGroup = this.configurationGraph.getConfigurationGroupByUID(parentGroupUID);
		
        if (newConfigurationGroup != null) {
            configurationManager.addConfigurationGroup(parentGroup,newConfigurationGroup, ConfigurationManager.PERFORMED_BY_RMI);
        }
    }

    public void serverRemoveConfigurationGroup(String parentGroupUID, String configurationGroupUID) {
		
        ConfigurationGroup oldParentGroup = configurationGraph.getConfigurationGroupByUID(parentGroupUID);
        ConfigurationGroup oldConfigurationGroup = configurationGraph.getConfigurationGroupByUID(configurationGroupUID);
		
        // Only the target group must be found locally; the parent lookup result is passed on as
        // is, even when it is null.
        if (oldConfigurationGroup != null) {
            configurationManager.removeConfigurationGroup(oldParentGroup, oldConfigurationGroup, ConfigurationManager.PERFORMED_BY_RMI);
        }
    }

    public void serverMoveConfiguration(String oldParentGroupUID, String newParentGroupUID, String configurationUID) {
        if (this.debugStatements) System.out.println("SERVER CALLBACK FOR MOVE CONFIG =(" + oldParentGroupUID + ")" + "(" + newParentGroupUID + ") (" + configurationUID + ")");
        
        // configuration can be null if this client has been out of the loop
        Configuration configuration = this.configurationGraph.getConfigurationByUID(configurationUID);

        ConfigurationGroup oldParentGroup = configurationGraph.getConfigurationGroupByUID(oldParentGroupUID);
        ConfigurationGroup newParentGroup = configurationGraph.getConfigurationGroupByUID(newParentGroupUID);
        
        // Both parent lookups are passed through unchanged; only the configuration itself has to
        // exist in the local graph.
        if (configuration != null) {
        configurationManager.moveConfiguration(oldParentGroup, newParentGroup, configuration, ConfigurationManager.PERFORMED_BY_RMI);
        }
    }

    public void serverMoveConfigurationGroup(String oldParentGroupUID, String newParentGroupUID, String configurationGroupUID) {
		
        ConfigurationGroup configurationGroup = configurationGraph.getConfigurationGroupByUID(configurationGroupUID);
		
        ConfigurationGroup oldParentGroup = configurationGraph.getConfigurationGroupByUID(oldParentGroupUID);
        ConfigurationGroup newParentGroup = configurationGraph.getConfigurationGroupByUID(newParentGroupUID);
		
        // As with the configuration move, the move is skipped unless the moved group is known
        // locally.
        if (configurationGroup != null) {
        configurationManager.moveConfigurationGroup(oldParentGroup, newParentGroup, configurationGroup, ConfigurationManager.PERFORMED_BY_RMI);
        }
    }	
}
