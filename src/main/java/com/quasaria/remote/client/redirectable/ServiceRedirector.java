package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.IServiceURLBuilder;
import com.quasaria.remote.client.IRemoteProxyFactory;
import com.quasaria.remote.server.RemotingException;

import java.util.logging.Logger;

/**
 * Facilitate redirecting an IRedirectable across hosts 
 * by allowing a client interceptor to know about the 
 * host it needs to redirect to.
 * 
 * Allows clients to define a callback to listen to redirection activity.
 * 
 * @see IRedirectable
 * 
 */
public class ServiceRedirector implements IServiceRedirector {

	private Logger logger = Logger.getLogger(ServiceRedirector.class.getName());
	
	private IRemoteProxyFactory remoteProxyFactory;
	
	private RedirectionCallBack callBack;
	
	public ServiceRedirector(IRemoteProxyFactory remoteProxyFactory) {
		// Uses a no-op callback, so callBack is never null with this constructor.
		this(remoteProxyFactory, new NullCallBack());
	}

	public ServiceRedirector(IRemoteProxyFactory remoteProxyFactory, RedirectionCallBack callBack) {
		this.remoteProxyFactory = remoteProxyFactory;
		this.callBack = callBack;
	}
	
	public void redirect(String host, int port, ISwappable swappable) throws RemotingException {

		logger.info("Redirecting swappable service to: " + host + ":" + port);
		
		callBack.redirectionBegin(host, port, swappable.getSwapTargetInterface());

		// Host and port are set on this clone, not through remoteProxyFactory directly.
		IRemoteProxyFactory factoryClone = (IRemoteProxyFactory) remoteProxyFactory.clone();
		
		IServiceURLBuilder serviceURLBuilder = factoryClone.getServiceURLBuilder();
		serviceURLBuilder.setHost(host);
		serviceURLBuilder.setPort(port);
		
		Object redirectedService = null;
		
		try {
			redirectedService = factoryClone.createService(swappable.getSwapTargetInterface());
		} catch (RemotingException remotingException) {
			callBack.redirectionFailed(host, port, swappable.getSwapTargetInterface(), remotingException.toString());
			throw remotingException;
		}
		
		logger.info("Resetting swap target to redirected service...");
			
		// The swap happens only after the new service has been created, so a failed creation never
		// replaces the working target.
		swappable.swap(redirectedService);
		
		callBack.redirectionComplete(host, port, swappable.getSwapTargetInterface());
	}
	
	/**
	 * No-op implementation to keep things simple.
	 * Clients can provide an implementation or manage 
	 * redirection activity some other way.
	 */
	static class NullCallBack implements RedirectionCallBack {

		public void redirectionBegin(String host, int port, Class serviceInterface) {
		}

		public void redirectionComplete(String host, int port, Class serviceInterface) {
		}

		public void redirectionFailed(String host, int port, Class serviceInterface, String e) {
		}
	}

}
