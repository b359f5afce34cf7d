package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.server.RemotingException;

/**
 * Interface to allow a service to be redirected at runtime.
 */
public interface IRedirectable {

	/**
	 * Redirect this service to a new host:port.
	 * 
	 * @param host
	 * @param port
	 */
	public void redirect(String host, int port) throws RemotingException;
}
