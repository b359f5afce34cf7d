package com.quasaria.remote.client;

import com.quasaria.remote.IRemoteSet;
import com.quasaria.remote.IServiceNameGenerator;
import com.quasaria.remote.server.RemotingException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;

/**
 * Template class for service acquirers
 */
public abstract class AbstractServiceAcquirer implements IServiceAcquirer {
	private Logger logger = Logger.getLogger(RedirectableServiceAcquirer.class.getName());
	
	private IServiceNameGenerator serviceNameGenerator;

	/**
	 * Constructor
	 * 
	 * @param serviceNameGenerator  Name generator (required)
	 */
	public AbstractServiceAcquirer(IServiceNameGenerator serviceNameGenerator) {
		this.serviceNameGenerator = serviceNameGenerator;
	}

	/**
	 * Acquires service handles for each service in the remote set; registers
	 * the handles in running bean factory
	 */
	public void acquireServiceHandles(IRemoteSet remoteSet, ConfigurableBeanFactory beanFactory) throws
	    RemotingException {
		// All handles are acquired before any is registered, so one failure leaves the bean
		// factory untouched.
		Map services = new HashMap();
		
		logger.info("Acquiring redirectable remote services...");
		
		Class[] types = remoteSet.getServiceInterfaces();

		for(int x = 0; x < types.length; x++) {
			logger.info("Acquiring handle for service type: " + types[x].getName());

			try {
				// If two types map to the same name, the later handle replaces the earlier one.
				// The HashMap also leaves the registration order unspecified.
				services.put(serviceNameGenerator.createServiceName(types[x]), createServiceHandle(types[x]));                
			} catch(RemotingException e) {
				logger.severe("Failed to acquire service handle for type: " + types[x]);
				// Rethrowing stops the loop, so the handles acquired so far are discarded.
				throw e;
			}
		}

		Iterator serviceNames = services.keySet().iterator();
		
		while(serviceNames.hasNext()) {
			String serviceName = (String) serviceNames.next(); 
			Object service = services.get(serviceName);
			
			logger.info("Registering bean under serviceName: " + serviceName);
			
			// Spring's registerSingleton throws IllegalStateException if the name is already bound
			// in the factory.
			beanFactory.registerSingleton(serviceName, service);
		}
	}

	/**
	 * Template method; create the service handle for the service type
	 * 
	 * @param serviceType  Service type
	 */
	protected abstract Object createServiceHandle(Class serviceType) throws RemotingException;
}
