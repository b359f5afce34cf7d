package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.server.RemotingException;

/**
 * Factories for services that can be moved to another host at runtime.
 */
public interface IRedirectableRemoteFactory {

	/**
	 * Create a redirectable service.
	 * @param serviceInterface
	 * @return Service that implements <code>IRedirectable</code>.
	 */
	public IRedirectable create(Class serviceInterface) throws IllegalArgumentException, RemotingException;
}
