/*
 * Relays configuration tree and service changes to the registered clients. Each public method
 * builds a RemoteClientRequest from a callback constant and the transaction ID, adds its payload
 * values in a fixed order the receiving clients read back, and passes it to the client handler's
 * broadcast. That broadcast skips the client whose key has the same transaction ID. The add,
 * remove and move methods answer with a response carrying that ID, while the three service update
 * methods return null. Removing a configuration also informs the NCP action manager when one was
 * supplied.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.ncp.INCPManager;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteConfigurationHandler;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public class ConfigurationHandler implements IRemoteConfigurationHandler {
    
    /**
     * Every broadcast goes through this handler, so it must be set for any method to work.
     */
    private IClientHandler clientHandler;
    /**
     * May be null; only removeConfiguration uses it, and it checks for null first.
     */
    private INCPManager ncpManager;
    
    public ConfigurationHandler(IClientHandler clientHandler, INCPManager ncpManager) {
        this.clientHandler = clientHandler;
        this.ncpManager = ncpManager;
    }
    
	public RemoteClientResponse addConfiguration(int transactionID, String configurationGroupUID, String configurationName, String configurationUID) {
		
		this.clientAddConfiguration(transactionID, configurationGroupUID, configurationName, configurationUID);
		
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/**
	 * The name is not broadcast; clients receive only the group UID and configuration UID, and the
	 * name goes only to the NCP manager.
	 */
	public RemoteClientResponse removeConfiguration(int transactionID, String configurationGroupUID, String configurationName, String configurationUID) {
		
		this.clientRemoveConfiguration(transactionID, configurationGroupUID, configurationUID);
		
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        
        // The NCP manager is told only after the broadcast has been sent to the clients.
        if(this.ncpManager!=null) {
            this.ncpManager.getNCPActionManager().ncpConfigurationDeleted(configurationName, configurationUID, false);
        }
		
		return responseData;
	}
	
	public RemoteClientResponse addConfigurationGroup(int transactionID, String parentGroupUID, String configurationGroupName, String configurationGroupUID) {
		
		this.clientAddConfigurationGroup(transactionID, parentGroupUID, configurationGroupName, configurationGroupUID);
		
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		
		return responseData;
	}

	public RemoteClientResponse removeConfigurationGroup(int transactionID, String parentGroupUID, String configurationGroupUID) {
				
		this.clientRemoveConfigurationGroup(transactionID, parentGroupUID, configurationGroupUID);
		
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	public RemoteClientResponse moveConfiguration(int transactionID, String oldParentGroupUID, String newParentGroupUID,
			String configurationUID) {
		
		this.clientMoveConfiguration(transactionID, oldParentGroupUID, newParentGroupUID, configurationUID);
		
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	public RemoteClientResponse moveConfigurationGroup(int transactionID, String oldParentGroupUID, String newParentGroupUID,
			String configurationGroupUID) {
		
		this.clientMoveConfigurationGroup(transactionID, oldParentGroupUID, newParentGroupUID, configurationGroupUID);
		
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/**
	 * Logs to the server text console, broadcasts, and returns null, so callers must accept a null
	 * response.
	 */
	public RemoteClientResponse updateServiceConfigurationAdded(int transactionID, String serviceName, String configUID) {
		
		this.serverTextMsg("Updating service " + serviceName + " with configuration added");
		this.clientServerServiceConfigurationAddedUpdated(transactionID, serviceName, configUID);
		return null;
	}

	public RemoteClientResponse updateServiceConfigurationDeleted(int transactionID, String serviceName) {
	
		this.serverTextMsg("Updating service " + serviceName + " with configuration deleted");
		this.clientServerServiceConfigurationDeletedUpdated(transactionID, serviceName);
		return null;
	}

	/**
	 * The whole Configuration object travels as the single payload value, with no console message.
	 */
	public RemoteClientResponse updateConfigurationDeletedSeverServiceRelations(int transactionID, Configuration configuration) {
		
		this.clientServerConfigurationDeletedSeverServiceRelationsUpdated(transactionID, configuration);
		return null;
	}
	
	//HELPER METHODS - they wrap the actual server calls
	
	private void serverTextMsg(String msg){
		
		ServerTextMessenger.serverTextMsg(msg);
		
	}
	
	/**
	 * The only path to the clients; every helper below ends here.
	 */
	private void sendServerRequestToClients(RemoteClientRequest requestData) {
				
		clientHandler.sendServerRequestToClients(requestData);
		
	}
	
	private void clientAddConfiguration(int transactionID, String configurationGroupUID, String configurationName, String configurationUID) {
		
		// Payload order is group UID, name, configuration UID, and the receiving clients must read
		// it in that order.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ADD_CONFIGURATION, transactionID);
		requestData.add(configurationGroupUID);
		requestData.add(configurationName);
		requestData.add(configurationUID);
		this.sendServerRequestToClients(requestData);
		
	}
	
	private void clientRemoveConfiguration(int transactionID, String configurationGroupUID, String configurationUID) {
		
		// Payload order is group UID, then configuration UID.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.REMOVE_CONFIGURATION, transactionID);
		requestData.add(configurationGroupUID);
		requestData.add(configurationUID);
		this.sendServerRequestToClients(requestData);
		
	}
	
	private void clientAddConfigurationGroup(int transactionID, String parentGroupUID, String configurationGroupName, String configurationGroupUID) {
		// Payload order is parent group UID, group name, group UID.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ADD_CONFIGURATION_GROUP, transactionID);
		requestData.add(parentGroupUID);
		requestData.add(configurationGroupName);
		requestData.add(configurationGroupUID);
		this.sendServerRequestToClients(requestData);
		
	}	
	
	private void clientRemoveConfigurationGroup(int transactionID, String parentGroupUID, String configurationGroupUID) {
		
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.REMOVE_CONFIGURATION_GROUP, transactionID);
		requestData.add(parentGroupUID);
		requestData.add(configurationGroupUID);
		this.sendServerRequestToClients(requestData);
		
	}	
	
	private void clientMoveConfiguration(int transactionID, String oldParentGroupUID, String newParentGroupUID, String configurationUID) {
		
		// The old parent comes before the new parent so clients can detach the item before
		// attaching it elsewhere.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.MOVE_CONFIGURATION, transactionID);
		requestData.add(oldParentGroupUID);
		requestData.add(newParentGroupUID);
		requestData.add(configurationUID);
		this.sendServerRequestToClients(requestData);
		
	}
	
	private void clientMoveConfigurationGroup(int transactionID, String oldParentGroupUID, String newParentGroupUID, String configurationGroupUID) {
		
		// Same order as a configuration move: old parent, new parent, then the group UID.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.MOVE_CONFIGURATION_GROUP, transactionID);
		requestData.add(oldParentGroupUID);
		requestData.add(newParentGroupUID);
		requestData.add(configurationGroupUID);
		this.sendServerRequestToClients(requestData);
		
	}
	
	private void clientServerServiceConfigurationAddedUpdated(int transactionID, String serviceName, String configurationUID) {
		
		// Payload order is service name, then configuration UID; the deletion variant below sends
		// only the service name.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_CONFIG_ADDED_UPDATED, transactionID);
		requestData.add(serviceName);
		requestData.add(configurationUID);
		this.sendServerRequestToClients(requestData);
	}
	
	private void clientServerServiceConfigurationDeletedUpdated(int transactionID, String serviceName) {
		
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_CONFIG_DELETED_UPDATED, transactionID);
		requestData.add(serviceName);
		this.sendServerRequestToClients(requestData);
	}
	private void clientServerConfigurationDeletedSeverServiceRelationsUpdated(int transactionID, Configuration configuration) {
		
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.CONFIGURATION_DELETED_SEVER_SERVICE_RELATIONS_UPDATED, transactionID);
		requestData.add(configuration);
		this.sendServerRequestToClients(requestData);
	}
	
}
