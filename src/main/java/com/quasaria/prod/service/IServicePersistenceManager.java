package com.quasaria.prod.service;

import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.Service;

/**
 * Keeps services and their hardware and configuration links in the database.
 */
public interface IServicePersistenceManager
{
    
    /**
     * Requests a new Service UID.
     */
    public String getServiceUID();
    
    /**
     * Requests a new Service Bundle UID, which can be used together with
     * getServiceUID() to assemble a Bundle of Services.
     */
    public String getBundleUID();
    
    /**
     * Loads a single service by name. loadServicesFromDB loads all of them.
     */
    public Service loadServiceFromDB(String serviceName);

    public void loadServicesFromDB();

    /**
     * bundleUID is meant to come from getBundleUID(), which groups services into one bundle.
     */
    public void addService(String serviceName, String bundleUID);
    
    public void addHardwareToService(Service service, HardwareElement elem);

    public void removeHardwareFromService(Service service, HardwareElement hwElem);

    public void addSystemConfigurationToService(Service service, String systemInfo);

    public void deleteConfigurationsFromService(Service service);

    public void deleteServiceConfigurationRelationship(Configuration c);

    public void deleteService(String s);

    /**
     * Renames by the old and new names.
     */
    public void renameService(String oldName, String newName);

}
