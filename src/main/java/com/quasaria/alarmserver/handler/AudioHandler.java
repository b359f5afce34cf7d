/*
 * Relays audio configuration changes to clients: the remote call tags a request with the caller's
 * transaction id, sends it through the client handler, and answers with a response carrying that
 * same id.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteAudioHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public class AudioHandler implements IRemoteAudioHandler
{
	private IClientHandler clientHandler;

	public AudioHandler (IClientHandler clientHandler)
	{

		this.clientHandler = clientHandler;

	}


	/** Notifies clients of the audio configuration change and returns a response for the transaction */
	public RemoteClientResponse audioConfigurationUpdated (int transactionID, boolean isIntelligentSounds)
	{
		clientAudioConfigurationUpdated (transactionID, isIntelligentSounds);
		return new RemoteClientResponse (transactionID);
	}


	public void clientAudioConfigurationUpdated (int transactionID, boolean isIntelligentSounds)
	{
		// The transaction id rides on the request itself rather than in its payload; the flag is
		// autoboxed as the only payload item.
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.AUDIO_CONFIGURATION_UPDATED, transactionID);
		requestData.add (isIntelligentSounds);

		clientHandler.sendServerRequestToClients (requestData);
	}


}
