package com.quasaria.remote.client;

import com.quasaria.remote.IRemoteSet;
import com.quasaria.remote.server.RemotingException;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;

/**
 * Interface specification for a service acquirer: acquires remote service handles on the
 * destination end and registers them with the specified bean factory.
 * 
 */
public interface IServiceAcquirer {
	/**
	 * Acquires server-side remote service handles
	 * 
	 * @param remoteSet  Contains service interface type mappings
	 * @param beanFactory  Configurable bean factory
	 */
	public void acquireServiceHandles(IRemoteSet remoteSet, ConfigurableBeanFactory beanFactory) 
		throws RemotingException;
}
