package com.quasaria.prod.util.filetransfer.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Used by those wanting to be notified of the status of a file transfer.
 */
public interface FileReceptionListener extends Remote {
	
	/**
	 * The sender calls started first, then either completed or failed.
	 */
	public void fileReceptionStarted() throws RemoteException;
	public void fileReceptionFailed(String reason) throws RemoteException;
	public void fileReceptionCompleted() throws RemoteException;

}
