/*
 * Wraps a remote service proxy so it can be retargeted later. create builds the remote proxy,
 * stores it in a Swappable, and returns a dynamic proxy whose handler routes IRedirectable calls
 * to the redirector and all other calls to the current target.
 */
package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.client.IRemoteProxyFactory;
import com.quasaria.remote.server.RemotingException;
import com.quasaria.remote.util.RemoteUtilities;

import java.lang.reflect.Proxy;

/**
 * Factory to add redirection capability to a remote service.
 * 
 * @see IRedirectable
 * 
 */
public class RedirectableRemoteFactory implements IRedirectableRemoteFactory {
	
	private IServiceRedirector redirector;
	
	private IRemoteProxyFactory remoteProxyFactory;
	
	public RedirectableRemoteFactory(IServiceRedirector redirector, IRemoteProxyFactory remoteProxyFactory) {
		this.redirector = redirector;
		this.remoteProxyFactory = remoteProxyFactory;
	}
	
	public IRedirectable create(Class serviceInterface) throws RemotingException {
		
		RemoteUtilities.validateAsInterface(serviceInterface);

		Object remoteService = remoteProxyFactory.createService(serviceInterface);
		
		Swappable swappable = new Swappable(serviceInterface, remoteService);
		
		RedirectableInvocationHandler invocationHandler = new RedirectableInvocationHandler(swappable, redirector);
		
		// The proxy implements both IRedirectable and the service interface, so callers may cast
		// the result to serviceInterface; that interface must be visible from this class's loader.
		return (IRedirectable) Proxy.newProxyInstance(
				RedirectableRemoteFactory.class.getClassLoader(),
				new Class[] { IRedirectable.class, serviceInterface },
				invocationHandler);
	}

}
