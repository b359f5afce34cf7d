/*
 * Single callback for audio configuration updates; it does not extend Remote.
 */
package com.quasaria.prod.stubs.client.listeners;

public interface VLRemoteAudioListener {
    
	public void serverFireAudioConfigurationUpdate(boolean sendToAll);
}
