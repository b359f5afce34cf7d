/*
 * Streams one fixed local file to a client that asks for it over RMI. requestFileTransfer signals
 * start on the client's listener, reads the file in chunks of at most 50,000 bytes, pushes each
 * chunk to the client's receiver and then signals completion. Any I/O or remote error goes to
 * handleFailure, which reports the failure to the same listener. The whole transfer holds this
 * object's lock, so only one runs at a time.
 */
package com.quasaria.prod.util.filetransfer.server;

import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileTransferManager extends UnicastRemoteObject implements IFileTransferManager {

	private Logger logger = Logger.getLogger(FileTransferManager.class.getName());
	
	//send 50K chunks
	private int byte_chunk_transfer_size = 50 * 1000;
	
	protected File fileToTransfer;
	
	public FileTransferManager(File fileToTransfer) throws RemoteException {
		this.fileToTransfer = fileToTransfer;
	}
	
	/**
	 * TODO: allow for multiple downloads at the same time (currently only allows one at a time)
	 */
	public void requestFileTransfer(IFileReceiver fileReceiver, FileReceptionListener fileReceptionListener)  throws RemoteException {
		//single threaded fileTransfer for right now
		synchronized(this) {
			try {				
				fileReceptionListener.fileReceptionStarted();
				FileInputStream fis = new FileInputStream(fileToTransfer);
				BufferedInputStream bis = new BufferedInputStream(fis);
				try {
					while(bis.available() != 0) {
						// If available reports 120,000 bytes left, the chunks are 50,000, 50,000
						// and 20,000.
						byte[] b = new byte[Math.min(bis.available(), byte_chunk_transfer_size)];
						bis.read(b); 
						fileReceiver.receiveBytes(b);
					}
					fileReceptionListener.fileReceptionCompleted();
				} finally {
					// Closes the input whether the loop finishes or throws.
					bis.close();
				}
				
			} catch (FileNotFoundException fne) {
				logger.log(Level.SEVERE, "fileToTransfer: " + fileToTransfer.getAbsolutePath());
				handleFailure(fileReceptionListener, fne);
			} catch (IOException e) {
				// RemoteException is a subclass of IOException, so a failed remote call on the
				// receiver or listener also ends up here.
				handleFailure(fileReceptionListener, e);
			}
		}
	}
	
	private void handleFailure(FileReceptionListener receptionListener, Exception ex) {
		String failureMsg = "Master Server File Transfer failed: " + ex.toString();
		logger.log(Level.SEVERE, failureMsg);
		try {
			// A remote error here is only logged, so requestFileTransfer returns normally after
			// any failure.
			receptionListener.fileReceptionFailed(failureMsg);
		} catch (RemoteException e) {
			logger.log(Level.SEVERE, "Encountered remote failure interating with file reception listener: " + e.toString());
		}
	}

}
