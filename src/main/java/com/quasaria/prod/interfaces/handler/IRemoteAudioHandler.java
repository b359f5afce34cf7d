package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for audio related calls 
 */
public interface IRemoteAudioHandler {
/**
 * Like the other handlers, this interface does not extend Remote and declares no RemoteException,
 * so results come back in a RemoteClientResponse.
 */
public RemoteClientResponse audioConfigurationUpdated(int clientId, boolean updated);
	
}
