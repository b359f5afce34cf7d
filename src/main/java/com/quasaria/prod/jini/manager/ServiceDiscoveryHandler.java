/*
 * Receives Jini service discovery events and forwards them to the JiniServiceManager given at
 * construction. Additions are passed on only when the new item's first attribute set is an
 * IVLProService. Removals are reported by service ID, taken from the item as it was before the
 * event. Changes are logged at INFO and forwarded with the item as it is after the event, without
 * the attribute check that additions get.
 */
package com.quasaria.prod.jini.manager;

import com.quasaria.prod.jini.service.IVLProService;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.lookup.ServiceItem;
import net.jini.lookup.ServiceDiscoveryEvent;
import net.jini.lookup.ServiceDiscoveryListener;

public class ServiceDiscoveryHandler implements ServiceDiscoveryListener {

	private JiniServiceManager jiniServiceManager;
	private Logger logger = Logger.getLogger(ServiceDiscoveryHandler.class.getName());

	public ServiceDiscoveryHandler(JiniServiceManager jiniServiceManager) {
		super();
		this.jiniServiceManager = jiniServiceManager;
	}

	/******************************************************************/
	/*** Begin Implementation of ServiceDiscoveryListener interface ***/
	/******************************************************************/	
	public void serviceAdded(ServiceDiscoveryEvent serviceDiscoveryEvent) {
		ServiceItem serviceItem = serviceDiscoveryEvent.getPostEventServiceItem();
		// Only items whose first attribute is a VLPro service are passed on
		if (serviceItem != null && serviceItem.attributeSets.length > 0 
				&& serviceItem.attributeSets[0] instanceof IVLProService) {
				jiniServiceManager.handleServiceItemAddition(serviceItem);
		}
	}

	public void serviceRemoved(ServiceDiscoveryEvent serviceDiscoveryEvent) {
		ServiceItem serviceItem = serviceDiscoveryEvent.getPreEventServiceItem();
		// The pre-event item is used because a removed service has no post-event state to read the
		// ID from.
		jiniServiceManager.handleRemoval(serviceItem.serviceID);
	}

	public void serviceChanged(ServiceDiscoveryEvent serviceDiscoveryEvent) {
		logger.log(Level.INFO, "Service changed: " + serviceDiscoveryEvent.toString());
		ServiceItem serviceItem = serviceDiscoveryEvent.getPostEventServiceItem();
		jiniServiceManager.handleServiceItemChange(serviceItem);
	}
	/******************************************************************/
	/*** End Implementation of ServiceDiscoveryListener interface   ***/
	/******************************************************************/	
}
