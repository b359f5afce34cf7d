/*
 * Fills in the base acquirer's per-type handle step by delegating to a redirectable remote
 * factory; the base class then names each handle and registers it as a singleton.
 */
package com.quasaria.remote.client;

import com.quasaria.remote.IServiceNameGenerator;
import com.quasaria.remote.client.redirectable.IRedirectableRemoteFactory;
import com.quasaria.remote.server.RemotingException;

/**
 * Implementation of a redirectable service acquirer
 */
public class RedirectableServiceAcquirer extends AbstractServiceAcquirer {
	private IRedirectableRemoteFactory redirectableRemoteFactory;

	public RedirectableServiceAcquirer(IRedirectableRemoteFactory redirectableRemoteFactory, 
			                           IServiceNameGenerator serviceNameGenerator) {
		super(serviceNameGenerator);
		
		this.redirectableRemoteFactory = redirectableRemoteFactory;
	}

	protected Object createServiceHandle(Class serviceType) throws
	    RemotingException {
		// A RemotingException here stops the base loop before any handle is registered.
		return redirectableRemoteFactory.create(serviceType);
	}
}
