/*
 * Callbacks for changes to services and bundles identified by name: adds, deletes and renames,
 * services joining or leaving bundles, hardware elements and configurations attached to services,
 * and profile updates. It does not extend Remote, so none of its methods declares RemoteException.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.HardwareElement;

public interface VLRemoteTreeListener {

	public void serverServiceDeleted(String oldName);

    public void serverBundleDeleted(String oldName);

    public void serverServiceRenamed(String oldName, String newName);

    public void serverBundleRenamed(String oldName, String newName);

    public void serverServiceAdded(String newServiceName);

    public void serverBundleAdded(String newServiceName);

    public void serverServiceHardwareAdded(String serviceName, HardwareElement elem);

    public void serverServiceHardwareRemoved(String serviceName, HardwareElement elem);

    public void serverServiceRemovedFromBundle(String removedServiceName, String newBundleName);

    public void serverServiceAddedToBundle(String addedServiceName, String newBundleName);
    
    public void serverServiceConfigurationAdded(String serviceName, String configurationName);

	/**
	 * Unlike serverServiceConfigurationAdded, this passes only the configuration name and no
	 * service name.
	 */
	public void serverServiceConfigurationDeleted(String configurationName);

	/**
	 * Takes the Configuration object itself rather than a name.
	 */
	public void serverConfigurationDeletedSeverServiceRelations(Configuration configuration);

	public void serverProfileInfoUpdated(int callType, int categoryID, String profileName);

}
