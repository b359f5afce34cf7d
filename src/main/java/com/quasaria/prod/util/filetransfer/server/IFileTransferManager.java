/*
 * Remote contract: a client hands over its receiver and listener, and the server uses them to push
 * the file's bytes and status events back.
 */
package com.quasaria.prod.util.filetransfer.server;

import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFileTransferManager  extends Remote {

	public void requestFileTransfer(IFileReceiver fileReceiver, FileReceptionListener receptionListener) throws RemoteException;
	
}
