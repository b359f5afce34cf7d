/*
 * Base remote listener whose no-arg constructor exports it through UnicastRemoteObject and whose
 * three callbacks do nothing. streamSizeChanged is left unimplemented, so the class stays abstract
 * and each subclass must supply it.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class AbstractRemoteStreamManagementListener extends UnicastRemoteObject  implements IRemoteStreamManagementListener {

	public AbstractRemoteStreamManagementListener() throws RemoteException {
		super();

	}
	
	public void streamAdded(IThumbnailStream[] streamAdded)
			throws RemoteException {

	}

	public void streamStatusChanged(StreamStatusChangeEvent[] streamsChanged)
			throws RemoteException {

	}

	public void streamRemoved(IThumbnailStream[] streamsRemoved)
			throws RemoteException {

	}
}
