/*
 * Remote callbacks about streams. Each takes an array so one call can report several streams or
 * events, and each declares RemoteException as RMI requires of Remote interface methods.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteStreamManagementListener extends Remote {
	
	public void streamAdded(IThumbnailStream[] streamsAdded) throws RemoteException;
	public void streamStatusChanged(StreamStatusChangeEvent[] streamsChanged) throws RemoteException;
	public void streamSizeChanged(StreamSizeChangeEvent[] streamsChanged) throws RemoteException;
	
	public void streamRemoved(IThumbnailStream[] streamsRemoved) throws RemoteException;
	
	
}
