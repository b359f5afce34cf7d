/*
 * Serves a snapshot file through FileTransferManager, but the file is set late. The constructor
 * passes null to the superclass, and init later takes the snapshot from the MySQL manager. Any
 * transfer request made before init is refused through the listener.
 */
package com.quasaria.alarmserver.mysql;

import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;
import com.quasaria.prod.util.filetransfer.server.FileTransferManager;

import java.rmi.RemoteException;

public class SnapshotTransferManager extends FileTransferManager {

	private boolean isInitialized = false;
	
	public SnapshotTransferManager() throws RemoteException {
		// Super has to be called, but we don't know whether
		// or not fileToTransfer will be set until later.
		super(null);
	}

	public void init(IMySQLManager mySQLManager) {
		this.fileToTransfer = mySQLManager.getSnapshot();

		isInitialized = true;
	}

	public void requestFileTransfer(IFileReceiver receiver, FileReceptionListener listener)
		throws RemoteException {

		// Before init, the listener gets the failure message and the superclass is never called
		// for this request.
		if (!isInitialized) {
			listener.fileReceptionFailed("Snapshot Transferer has not been initialized with a snapshot file.");
			return;
		}

		super.requestFileTransfer(receiver, listener);
	}
}
