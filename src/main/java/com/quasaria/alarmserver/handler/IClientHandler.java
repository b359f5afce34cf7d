package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * Handles client registrations, de-registrations, and communicating with the clients.
 */
public interface IClientHandler {
    /**
     * Updates the registration info of a registered client.
     * 
     * @param clientStub client's stub - reference to the client
     * @throws AlarmRegisterException alarm register exception
     */
    public void updateClientRegisterInfo(RemoteClientCallbackInt clientStub) throws AlarmRegisterException;
    
    /**
     * Registers a client to the alarm server.
     * 
     * @param clientStub client's stub - reference to the client
     * @throws AlarmRegisterException alarm register exception
     * @return RemoteClientResponse an object containing the data sent to the client
     */
    public RemoteClientResponse registerClient(RemoteClientCallbackInt clientStub) throws AlarmRegisterException;
    
    /**
     * De-registers a client from the alarm server.
     * 
     * @param clientStub client's stub - reference to the client
     */
    public void deregisterClient(RemoteClientCallbackInt clientStub);
    
    /**
     * Sends a request to the clients.
     * 
     * @param clientRequest client request containing client callback and data
     */
    public void sendServerRequestToClients(RemoteClientRequest clientRequest);
    
    /**
     * Tests all clients to make sure the client stubs are valid.
     */
    public void testClients();
    
    /**
     * Add a client handling listener.
     * 
     * @param clientHandlingListener client handling listener
     */
    public void addClientHandlingListener(ClientHandlingListener clientHandlingListener);
    
    /**
     * Removes a client handling listener.
     * 
     * @param clientHandlingListener client handling listener
     */
    public void removeClientHandlingListener(ClientHandlingListener clientHandlingListener);
}
