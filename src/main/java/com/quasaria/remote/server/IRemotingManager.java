/*
 * Lifecycle contract to publish a group of remote services and later withdraw them.
 */
package com.quasaria.remote.server;

public interface IRemotingManager
{
	public void publishRemoteServices()
		throws RemotingException;
		
	public void unpublishRemoteServices();
}
