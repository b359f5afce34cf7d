package com.quasaria.remote.client;

import com.quasaria.remote.IServiceNameGenerator;
import com.quasaria.remote.server.RemotingException;

/**
 * Remote service acquirer default implementation
 */
public class RemoteServiceAcquirer extends AbstractServiceAcquirer {
	private IRemoteProxyFactory remoteProxyFactory;

	/**
	 * Constructor
	 * 
	 * @param remoteProxyFactory  Remote proxy factory (required)
	 * @param serviceNameGenerator  Service name generator (required)
	 */
	public RemoteServiceAcquirer(IRemoteProxyFactory remoteProxyFactory,
	                             IServiceNameGenerator serviceNameGenerator) {
		super(serviceNameGenerator);

		this.remoteProxyFactory = remoteProxyFactory;
	}

	/**
	 * Builds a new proxy for each type. An IllegalArgumentException from a non-interface type is
	 * unchecked, so it leaves acquireServiceHandles without the severe log.
	 */
	protected Object createServiceHandle(Class serviceType) throws RemotingException {
		return remoteProxyFactory.createService(serviceType);
	}
}
