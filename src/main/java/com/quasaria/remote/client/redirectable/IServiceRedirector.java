package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.server.RemotingException;

/**
 * Interface for a service to facilitate redirection.
 */
public interface IServiceRedirector {

	/**
	 * Redirect given swappable:
	 * create new service at target host:port and
	 * swap that new service into the swappable.
	 * 
	 * @param host
	 * @param port
	 * @param swappable
	 * @throws RemotingException
	 */
	public void redirect(String host, int port, ISwappable swappable) throws RemotingException;
}
