package com.quasaria.prod.service;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Bundle;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.Root;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.service.event.ServiceGraphListener;
import com.quasaria.prod.service.event.ServiceGraphNotificationHandler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Interface IServiceGraph.
 */
public interface IServiceGraph {
	
	
	/**
	 * initializes this servicegraph
	 */
	public void init(HardwareGraphInterface HardwareGraph);
	
	
	/**
	 * returns the graph containing hardware device information
	 */
	public HardwareGraphInterface getHardwareGraph();


	/**
	 * adds a listener to the service graph.
	 */
	public void addServiceGraphListener(ServiceGraphListener l);

	/**
	 * The extra boolean flags are passed through to the implementation, which decides their
	 * meaning.
	 */
	public void addServiceGraphListener(ServiceGraphListener l, boolean bOnCreation);

	public void addServiceGraphListener(ServiceGraphListener l, boolean bOnCreation, boolean bUpdateSoin);
	
	/**
	 * removes a listener from the service graph.
	 */
	public void removeServiceGraphListener(ServiceGraphListener l);
		
	/**
	 * adds a service. note that the service added gets nothing associated with it (configuration, bundle).
	 */
	public void addService(Service roo);
	
	/**
	 * adds a service to a bundle.
	 */
	public void addServiceToBundle(Bundle bundle, Service service);
	
	/**
	 * adds an agent to a service.
	 * @throws DuplicateServiceGraphInsertionException
	 */
	public void addAgentToService(Service roo,BaseAgent bag) throws DuplicateServiceGraphInsertionException;
	
	/**
	 * adds a card to a service.
	 * @throws DuplicateServiceGraphInsertionException
	 */
	public void addCardToService(Service roo,Card car) throws DuplicateServiceGraphInsertionException;
	
	/**
	 * adds a card instance to a service.
	 * @throws DuplicateServiceGraphInsertionException
	 */
	public void addCardInstanceToService(Service roo,CardInstance inst) throws DuplicateServiceGraphInsertionException;
	
	/**
	 * Adding a bundle that is already present is reported by the checked exception.
	 */
	public void addBundle(Bundle b) throws DuplicateServiceGraphInsertionException;
	
	/**	
	 * removes the hardware element from the specified service. Note that this method will delete
	 * the specified hardware element from the service ONLY. It will not remove any children of 
	 * that hardware element from the service.
	 */	
	public void removeFromService(Service service, Card hwelem);
	
	/**
	 * Same rule as the Card form: only this element leaves the service, and its children stay.
	 */
	public void removeFromService(Service service, CardInstance hwelem);
	
	/**
	 * Same rule as the Card form: only the agent itself is removed.
	 */
	public void removeFromService(Service service, BaseAgent hwelem);
	
	/**
	 * The name and object forms both remove the service from the graph.
	 */
	public void deleteService(String serviceName);
	
	public void deleteService(Service service);
	
	public void renameService(Service d, String name);
	
	public void renameBundle(Bundle b, String name);
	
	/**
	 * The name and object forms both remove the bundle.
	 */
	public void deleteBundle(String name);
	
	public void deleteBundle(Bundle b);
	
	public void removeServiceFromBundle(Bundle b, Service s);
	
	public void addSystemConfigurationToService(Service s, String systemInfo);
	
	public void addLocalConfigurationFileNameToService(Service s, String localConfName);
	
	public void deleteSystemConfigurationsFromService(Service s);
	
	/**
	 * Returns a List, while the other lookups return ArrayList or Hashtable.
	 */
	public List getServicesAssociatedWithConfiguration(Configuration c);
	
	/**
	 * Removes the configuration from every service that holds it.
	 */
	public void deleteSystemConfigurationFromServices(Configuration c);
	
	/**
	 *  returns a list of service groupings. 
	 */
	public ArrayList getBundles();
	
	/**
	 *  returns a list of services not found associated with any bundles
	 */
	public ArrayList getUnbundledServices();
	
	/**
	 * Looks up by name. getBundleByUID looks up by unique identifier.
	 */
	public Bundle getBundle(String name);
	
	public Bundle getBundleByUID(String uid);
	
	/** returns a list of bundles that contain the specified service */
	public ArrayList getBundlesContainingService(Service service);
	
	/**
	 * Checks by name only.
	 */
	public boolean hasService(String name);
	
	public boolean hasBundle(String name);
	
	/**
	 *  returns the handle to the specified agent. otherwise
	 *  returns null. 
	 */	
	public BaseAgent getAgent(String name);
	
	/**
	 *  returns the handle to the specified card. otherwise
	 *  returns null. 
	 */	
	public Card getCard(String name, int slot);
	
	/**
	 *  returns the handle to the specified card instance. otherwise
	 *  returns null. 
	 */	
	public CardInstance getCardInstance(String name, int slot, int instance);
	
	/**
	 * Single-argument form. The two-argument form explains returnAll.
	 */
	public Hashtable getBundleServicesContainingHardware(HardwareElement element);
	
	/**
	 *  returns all the bundle services that contain the hardware you're looking for.
	 *  if return all is set:
	 *  returns all the elements including the one you asked for 
	 *  otherwise just returns all the elements that are below the one you looked for 
	 */
	public Hashtable getBundleServicesContainingHardware(HardwareElement element, boolean returnAll);
	
	/**
	 * Single-argument form. The two-argument form explains returnAll.
	 */
	public ArrayList getUnbundledServicesContainingHardware(HardwareElement element);
	
	/**
	 *  returns all the unbundled services that contain the hardware you're looking for.
	 *  if return all is set:
	 *  returns all the elements including the one you asked for 
	 *  otherwise just returns all the elements that are below the one you looked for 
	 */
	public ArrayList getUnbundledServicesContainingHardware(HardwareElement element, boolean returnAll);
	
	
	/**
	 * Covers services containing the element, whether bundled or not.
	 */
	public ArrayList getServicesContainingHardware(HardwareElement element);
	
	public ArrayList getServices();
	
	public Service getService(String name);
	
	/**
	 * Looks up by unique identifier rather than by name.
	 */
	public Service getServiceByUID(String UID);
	
	public ArrayList getAllServices();
	
	public Root getRoot();
	
	/**
	 * Method initListeners.
	 * @param hardwaregraph_ an instance of the hardware graph
	 */
	public void initListeners(HardwareGraphInterface hardwaregraph_);
	
	/**
	 * Method getDeadHardwareGraph.
	 * @return HardwareGraphInterface Graph with no instances montitored
	 */
	public HardwareGraphInterface getDeadHardwareGraph();

	
	/**
	 * Takes an untyped node, so the implementation decides which node kinds it accepts.
	 */
	public void updateNodeReference(Object node);
	
	public ServiceGraphNotificationHandler getNotificationHandler();
}
