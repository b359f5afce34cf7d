/*
 * Contract for exporting every service interface in a remote set, taking implementations from one
 * bean factory and registering the results in another.
 */
package com.quasaria.remote.server;

import com.quasaria.remote.IRemoteSet;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;

public interface IRemoter
{
	public void remote(
		IRemoteSet remoteSet, 
		ListableBeanFactory sourceFactory, 
		ConfigurableBeanFactory targetFactory
	) throws RemotingException;
}
