package com.quasaria.alarmserver.graphics;

import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;
import com.quasaria.prod.util.filetransfer.server.FileTransferManager;

import java.rmi.RemoteException;

public class ImageSnapshotTransferManager extends FileTransferManager 
{	
	private IImageSetManager imageManager;
	
	public ImageSnapshotTransferManager(IImageSetManager imageManager) throws RemoteException
	{
		// No file is given to the superclass here; fileToTransfer is set on the next lines
		// instead.
		super(null);
		
		this.imageManager = imageManager;
		// The File is fixed at construction. Each requestFileTransfer call retakes the snapshot
		// before sending, so its contents are refreshed per request.
		this.fileToTransfer = imageManager.getSnapshot();
	}
	
	/**	
	 * Intercept a request of an image snapshot to take a snapshot prior to transfer.
	 * 
	 */
	public void requestFileTransfer(IFileReceiver fileReceiver, FileReceptionListener fileReceptionListener) throws RemoteException
	{		
		// Take Servers Image Set Snapshot
		imageManager.takeSnapShot();
		
		// File To transfers == Snapshot
		super.requestFileTransfer(fileReceiver, fileReceptionListener);
	}
}
