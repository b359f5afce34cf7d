/*
 * Exports a single service interface, either from a given target object or from the one matching
 * bean in a factory.
 */
package com.quasaria.remote.server;

import org.springframework.beans.factory.ListableBeanFactory;

public interface IRemotingFactory
{
	public RemoteResult remote(Class serviceInterface, ListableBeanFactory sourceFactory)
		throws RemotingException, IllegalArgumentException;

	public RemoteResult remote(Class serviceInterface, Object target)
		throws RemotingException, IllegalArgumentException;
}
