package com.quasaria.prod.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This RMIServerConnectorListener is used by the RMIServerConnector class for updates on the initialization progress.
 * 
 */
public interface RMIServerConnectorListener extends Remote
{
	/**
	 * Listeners may be remote. A refused connection during one of these calls removes that
	 * listener from the connector.
	 */
	public void contactingServer() throws RemoteException;
	public void registeringClient() throws RemoteException;
	public void clientRegistered() throws RemoteException;
	public void clientShuttingDown() throws RemoteException;
}
