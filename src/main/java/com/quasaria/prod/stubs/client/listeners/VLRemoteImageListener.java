/*
 * Adds a single callback for a newly created custom image directory to VLRemoteUnicastListener.
 */
package com.quasaria.prod.stubs.client.listeners;

public interface VLRemoteImageListener extends VLRemoteUnicastListener {

	public void customImageDirCreated(String newDirName);
	
}
