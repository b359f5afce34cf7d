/*
 * Broadcasts a server text message to the clients. sendMessage wraps the string in a
 * RemoteClientRequest tagged SERVER_MSG_CALLBACK and passes it to the client handler. It writes a
 * server text line before and after the send.
 */
package com.quasaria.alarmserver.client;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.handler.IClientHandler;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

public class ClientMessenger implements IClientMessenger{

	private IClientHandler clientHandler;
	
	public ClientMessenger(IClientHandler clientHandler){
		this.clientHandler = clientHandler;
	}
	
	public void sendMessage(String msg) {
		
		serverTextMsg("Sending message \""+msg+"\"");
		
		RemoteClientRequest requestData= new RemoteClientRequest(RemoteClientCallbackInt.SERVER_MSG_CALLBACK);
		requestData.add(msg);
		sendServerRequestToClients(requestData);

		// Logged only after the handler call returns, so an exception from the handler skips it.
		serverTextMsg("Completed sending message \""+msg+"\"");
	}

	private void sendServerRequestToClients(RemoteClientRequest requestData) {
		clientHandler.sendServerRequestToClients(requestData);
	}
	
	private void serverTextMsg(String msg){
		ServerTextMessenger.serverTextMsg(msg);
	}
}
