package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteProfileHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.util.Date;

/**
 * Intercepts the client handler - remote interface pairs and implements a
 * defined strategy for remote event communication.
 * 
 */
public class ProfileHandler implements IRemoteProfileHandler
{

	/** Handles communication to the client. */
	private IClientHandler clientHandler;

	/**
	 * Constructs the ProfileHandler with an IClientHandler.
	 * 
	 * @param clientHandler -
	 *          Defines the client communication used.
	 */
	public ProfileHandler(IClientHandler clientHandler)
	{
		// Kept as given; every update below is forwarded through it and nothing is stored in this
		// class.
		this.clientHandler = clientHandler;
	}

	/** @see IRemoteProfileHandler#updateProfileInformation(int,int,String) */
	public RemoteClientResponse updateProfileInformation(int iManagerId, int iProfileAction, String szProfileName)
	{
		// The change is only forwarded to clients, and the caller always receives null.
		clientProfileInformationUpdated(iManagerId, iProfileAction, szProfileName);
		return null;
	}

	/** @see IRemoteProfileHandler#notifyProfileMessage(Date, String, String, int) */
	public RemoteClientResponse notifyProfileMessage(Date dzDate, String szProfileName, String szProfileMessage,
	    int izTypeMsg)
	{
		// The message is written to the server text window before it is forwarded, so it appears
		// there even if sending to clients throws.
		ServerTextMessenger.serverTextMsg("AutoConfig Info - " + szProfileName + ":" + szProfileMessage);
		clientNotifyProfileMessage(dzDate, szProfileName, szProfileMessage, izTypeMsg);
		return null;
	}

	/**
	 * Constructs and send a request to the client handler. The client
	 * information is always updated.
	 * 
	 * @param iManagerId - the manager id
	 * @param iProfileAction - the profile action taken
	 * @param szProfileName - the profile name
	 */
	private void clientProfileInformationUpdated(int iManagerId, int iProfileAction, String szProfileName)
	{
		// Unlike the service and stream requests, this one carries no transaction id. Values go in
		// as manager id, action, then name; changing that order changes the payload clients
		// receive.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PROFILE_INFO_UPDATE_CALLBACK);
		requestData.add(new Integer(iManagerId));
		requestData.add(new Integer(iProfileAction));
		requestData.add(szProfileName);
		clientHandler.sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends a request to the client handler. The client
	 * information is always updated.
	 * 
	 * @param dzDate - the date of the message
	 * @param szProfileName - the name of the profile relating to the message.
	 * @param szProfileMessage - the profile message
	 * @param izTypeMsg - relates to type of message
	 */
	private void clientNotifyProfileMessage(Date dzDate, String szProfileName, String szProfileMessage, int izTypeMsg)
	{
		// The date is added first and the message type last; keep this order in step with the
		// values added here.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PROFILE_NOTIFY_MESSAGE_CALLBACK);
		requestData.add(dzDate);
		requestData.add(szProfileName);
		requestData.add(szProfileMessage);
		requestData.add(new Integer(izTypeMsg));
		clientHandler.sendServerRequestToClients(requestData);
	}

}
