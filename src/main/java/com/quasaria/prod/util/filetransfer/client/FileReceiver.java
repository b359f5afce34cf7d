/*
 * Receives a file streamed over RMI, writes it to a local path and passes each status event on to
 * registered listeners. A transfer opens the output in fileReceptionStarted, appends chunks in
 * receiveBytes, and ends with fileReceptionCompleted (flush and close) or fileReceptionFailed
 * (close). Every error goes into one shared FileTransferResult and marks it failed, after which
 * receiveBytes ignores further chunks. Events reach listeners in the order they were added, and a
 * RemoteException from one listener is logged without stopping the rest.
 */
package com.quasaria.prod.util.filetransfer.client;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A server can request a class running on a client to create one of these
 * objects so that it can stream a file to the client. 
 * 
 * The creator of this class must add listeners so that they can be notified
 * of the status of the file transfer.
 */
public class FileReceiver extends UnicastRemoteObject implements FileReceptionListener, IFileReceiver {

	private Logger logger = Logger.getLogger(FileReceiver.class.getName());
	/**
	 * Target path; its parent directories are created in the constructor so the open in
	 * fileReceptionStarted can succeed.
	 */
	private File toWriteTo;
	/**
	 * Both streams stay null until fileReceptionStarted opens them.
	 */
	private BufferedOutputStream bos;
	private FileOutputStream fos;

	/**
	 * Holds FileReceptionListener instances; each event casts the elements back to that type.
	 */
	private List listeners;
	
	/**
	 * Shared by every callback; getResults hands out this same instance.
	 */
	private FileTransferResult result;
	
	public FileReceiver(File toWriteTo) throws RemoteException {
		this.toWriteTo = toWriteTo;
		toWriteTo.getParentFile().mkdirs();
		result = new FileTransferResult();
		listeners = new ArrayList();
	}
	
	public void addFileReceptionListener(FileReceptionListener fileReceptionListener) {
		listeners.add(fileReceptionListener);
	}
	
	public void removeFileReceptionListener(FileReceptionListener fileReceptionListener) {
		listeners.remove(fileReceptionListener);
	}
	
	/**
	 * Should only be called once the reception is complete.
	 */
	public FileTransferResult getResults() {
		return result;
	}
	
	public void fileReceptionStarted() {
		logger.log(Level.INFO, "File Reception started");
		try {
			fos = new FileOutputStream(toWriteTo);
			bos = new BufferedOutputStream(fos);
		} catch (FileNotFoundException e) {
			// The stream stays null here, but the failure flag makes receiveBytes return before it
			// touches the stream.
			result.addFailureMsg("Failed to open file output stream on receiver end: " + e.toString());
		}
		
		//chain
		for(int x = 0; x < listeners.size(); x++) {
			// Each listener gets its own try, so one failing remote listener does not block later
			// ones.
			try {
				((FileReceptionListener)listeners.get(x)).fileReceptionStarted();
			} catch (RemoteException e) {
				logger.log(Level.INFO, "Error chaining file reception event: " + e.toString());
			}
		}
	}
	
	public void fileReceptionFailed(String msg) {
		// Recorded before closing so any chunks that arrive afterwards are dropped.
		result.addFailureMsg("File Reception Failed: " + msg);
		try {
			// Null when reception never started or the file could not be opened.
			if(bos != null) {
				bos.close();
			}
		} catch (IOException ioex) {
			result.addFailureMsg("Failed to close stream: " + ioex.toString());
		}
		for(int x = 0; x < listeners.size(); x++) {
			try {
				((FileReceptionListener)listeners.get(x)).fileReceptionFailed(msg);
			} catch (RemoteException e) {
				logger.log(Level.INFO, "Error chaining file reception event: " + e.toString());
			}
		}
	}
	
	public void fileReceptionCompleted() {
		logger.log(Level.INFO, "File Reception completed");
		try {
			if(bos != null) {
				bos.flush();
				bos.close();
			}
		} catch (IOException ioex) {
			result.addFailureMsg("Failed to close stream: " + ioex.toString());
		}
		
		//chain
		for(int x = 0; x < listeners.size(); x++) {
			try {
				((FileReceptionListener)listeners.get(x)).fileReceptionCompleted();
			} catch (RemoteException e) {
				logger.log(Level.INFO, "Error chaining file reception event: " + e.toString());
			}
		}		
	}
	
	
	public void receiveBytes(byte[] bytes) {
		// Once any failure is recorded, later chunks are skipped; if chunk 2 fails to write,
		// chunks 3 onward are discarded.
		if(!result.wasTransferSuccesful()) {
			return;
		}
		
		try {
			bos.write(bytes);
		} catch (IOException e) {
			result.addFailureMsg("Failed to write bytes to file: " + e.toString());
		}
	}
	
	/**
	 * Starts out successful, and addFailureMsg marks it failed; only setTransferSuccess can set it
	 * back to successful.
	 */
	public class FileTransferResult {
		private boolean wasGoodTransfer = true;
		private StringBuffer msgs = new StringBuffer();
		
		public void setTransferSuccess(boolean wasGoodTransfer) {
			this.wasGoodTransfer = wasGoodTransfer;
		}
		
		public boolean wasTransferSuccesful() {
			return wasGoodTransfer;
		}
		
		public String getFailureMsg() {
			return msgs.toString();
		}
		
		public void addFailureMsg(String msg) {
			this.setTransferSuccess(false);
			// Messages pile up in call order, each ending in a newline, so two failures "A" and
			// "B" give "A\nB\n".
			this.msgs.append(msg).append("\n");
		}
	}
}
