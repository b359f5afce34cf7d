/*
 * Declares server calls that add, remove and move configurations and configuration groups and tie
 * services to configurations; every method takes the calling client's id first and returns a
 * RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for remote configuration related calls 
 */
public interface IRemoteConfigurationHandler {
	public RemoteClientResponse addConfiguration(int clientID, String name, String configurationID, String parentID);
	public RemoteClientResponse removeConfiguration(int clientID, String name, String configurationID, String parentID);
	public RemoteClientResponse addConfigurationGroup(int clientID, String name, String configID, String parentID);
	/**
	 * Unlike the add call, removing a group passes no parent id, only its name and id.
	 */
	public RemoteClientResponse removeConfigurationGroup(int clientID, String name, String configID);
	public RemoteClientResponse moveConfiguration(int clientID, String configurationID, String oldParentID, String newParentID);
	public RemoteClientResponse moveConfigurationGroup(int clientID, String configurationGroupID, String oldParentID, String newParentID);
	
	public RemoteClientResponse updateServiceConfigurationAdded(int clientID, String serviceID, String configID);
	/**
	 * Takes only the service id; no configuration id is passed.
	 */
	public RemoteClientResponse updateServiceConfigurationDeleted(int clientID, String serviceID);
	
	public RemoteClientResponse updateConfigurationDeletedSeverServiceRelations(int clientID, Configuration config);
}
