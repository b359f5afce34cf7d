/*
 * Keeps the service graph in step with stored services by name. Building it loads all services
 * from the persistence manager. Additions and updates load the named service and put it in the
 * graph; removals touch only the graph.
 */
package com.quasaria.prod.service;

import com.quasaria.prod.model.Service;

public class ServerServiceGraphUpdater implements IServerServiceGraphUpdater {
	private IServiceGraph serviceGraph;
	private IServicePersistenceManager servicePersistenceManager;
	
	public ServerServiceGraphUpdater(IServiceGraph serviceGraph_, IServicePersistenceManager servicePersistenceManager_) {
		this.serviceGraph=serviceGraph_;
		this.servicePersistenceManager=servicePersistenceManager_;
		
		// Building the object triggers a full load from the database.
		servicePersistenceManager.loadServicesFromDB();  
					
    }

	public void handleServiceUpdate(String serviceName)
	{
		// The fresh copy is loaded before the old entry is deleted, and the old entry is deleted
		// before the add, so the graph ends up holding only the new object.
		Service s = servicePersistenceManager.loadServiceFromDB(serviceName);
		serviceGraph.deleteService(serviceName);
		serviceGraph.addService(s);
	}


	public void handleServiceRemoval(String serviceName) {
	    // Only the in-memory graph changes here; nothing is deleted through the persistence
	    // manager.
	    serviceGraph.deleteService(serviceName);
	}
    
    public void handleServiceAddition(String serviceName) {
        Service s = servicePersistenceManager.loadServiceFromDB(serviceName);
        serviceGraph.addService(s);
    }

      
 }
