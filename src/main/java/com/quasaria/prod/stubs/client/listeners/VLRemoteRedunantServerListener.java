/*
 * Adds one callback, passing a server description string, to VLRemoteUnicastListener.
 */
package com.quasaria.prod.stubs.client.listeners;

public interface VLRemoteRedunantServerListener extends VLRemoteUnicastListener {
	
	public void serverRequestsRemoteActivation(String serverDesc);
}
