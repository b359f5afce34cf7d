package com.quasaria.remote.client;

import com.quasaria.remote.IServiceURLBuilder;
import com.quasaria.remote.RMIServiceURLBuilder;
import com.quasaria.remote.server.RemotingException;
import com.quasaria.remote.util.RemoteUtilities;

import java.util.logging.Logger;

import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * RMI remote proxy factory: given a service interface type, this
 * remote proxy factory will create a client-side proxy using RMI.
 * 
 */
public class RMIRemoteProxyFactory implements IRemoteProxyFactory {
	private Logger logger = Logger.getLogger(RMIRemoteProxyFactory.class.getName()); 
	private RMIServiceURLBuilder urlBuilder;
    
	/**
	 * Constructor
	 * 
	 * @param urlBuilder  Service URL builder
	 */
	public RMIRemoteProxyFactory(RMIServiceURLBuilder urlBuilder) {
		this.urlBuilder = urlBuilder;
	}

	/**
	 * Create a remote service
	 * 
	 * @param serviceInterface  Service interface type
	 */
	public Object createService(Class serviceInterface) 
		throws RemotingException, IllegalArgumentException {
		// Checked first, so a non-interface type fails before any URL or proxy is built.
		RemoteUtilities.validateAsInterface(serviceInterface);
		
		RmiProxyFactoryBean proxyBean = new RmiProxyFactoryBean();
		String url = urlBuilder.createServiceURL(serviceInterface);
		
		logger.info("Service URL: " + url + " for service interface '" + serviceInterface.getName() + "'");
		
		proxyBean.setServiceUrl(url);
		proxyBean.setServiceInterface(serviceInterface);

		try {    
			// With Spring's default settings this looks up the stub at the URL, so an unreachable
			// server fails here. Only the cause's toString survives in the RemotingException.
			proxyBean.afterPropertiesSet();
		} catch(Exception e) {
			String msg = "Failed to remote service interface: " + 
				serviceInterface.getName() + ": " + e.toString();
			
			logger.severe(msg);
			
			throw new RemotingException(msg);
		}

		// The returned proxy implements serviceInterface and forwards its calls over RMI.
		return proxyBean.getObject();        
	}
	
	/**
	 * Clone this object
	 */
	public Object clone() {
		// The URL builder is cloned too, so the copy and the original never share a builder.
		return new RMIRemoteProxyFactory((RMIServiceURLBuilder) urlBuilder.clone());
	}

	/**
	 * Get the service URL builder
	 */
	public IServiceURLBuilder getServiceURLBuilder() {
	    return urlBuilder;
    }    
}
