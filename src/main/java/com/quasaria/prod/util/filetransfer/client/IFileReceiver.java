package com.quasaria.prod.util.filetransfer.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Each call delivers the next chunk in order, which the receiver appends to its file.
 */
public interface IFileReceiver extends Remote {
	
	//send 50000 bytes at a time for now
	public void receiveBytes(byte[] bytes) throws RemoteException;

}
