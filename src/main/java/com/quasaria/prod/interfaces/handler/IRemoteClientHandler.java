package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.rmi.RemoteException;

/**
 * A handler for client registration 
 */
public interface IRemoteClientHandler {
   /**
    * Method that checks the registration of the client with the server
    * <br> if the client whose call is being received is a regular client, it is allowed to register with the server
    * <br> if on the other hand, the client is a duplicate of the regular client, the server throws an 
    * AlarmRegisterException which is caught by the client
    * @param callbackStub is a RemoteClientCallbackInt, which is RMI stub representing the client that is trying to register   
    */
	public void updateClientRegisterInfo(RemoteClientCallbackInt callbackStub) throws AlarmRegisterException;
	   /**
	    * Method that checks the registration of the client with the server
	    * <br> if the client whose call is being received is a regular client, it is allowed to register with the server
	    * <br> if on the other hand, the client is a duplicate of the regular client, the server throws an 
	    * AlarmRegisterException which is caught by the client
	    * @param callbackStub is a RemoteClientCallbackInt, which is RMI stub representing the client that is trying to register   
	    */
	public RemoteClientResponse registerClient(RemoteClientCallbackInt callbackStub) throws AlarmRegisterException;
	
   /**
    * Method that removes the registration of the client with the server
    * @param callbackStub is a RemoteClientCallbackInt, which is RMI stub representing the client that is trying to deregister   
    */
   public void deregisterClient(RemoteClientCallbackInt callbackStub) throws RemoteException;

}
