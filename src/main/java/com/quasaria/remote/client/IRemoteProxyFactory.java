package com.quasaria.remote.client;

import com.quasaria.remote.IServiceURLBuilder;
import com.quasaria.remote.server.RemotingException;

/**
 * Remote proxy factory to create a client-side proxy for a given remote service
 */
public interface IRemoteProxyFactory extends Cloneable {
	/**
	 * Create the remote service proxy
	 * 
	 * @param serviceInterface  Service interface type
	 */
	public Object createService(Class serviceInterface) 
		throws RemotingException, IllegalArgumentException;

	/**
	 * Get the service URL builder
	 */
	public IServiceURLBuilder getServiceURLBuilder();        

	/**
	 * Redeclared public because Object.clone is protected; this lets callers copy a factory
	 * through the interface.
	 */
	public Object clone();
}
