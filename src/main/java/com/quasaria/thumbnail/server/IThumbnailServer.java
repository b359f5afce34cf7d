/*
 * Remote interface of the thumbnail server. Callers fetch the stream list, register or deregister
 * an update listener for a given array of streams, and add or remove stream management listeners.
 * The returned List is raw, so only the implementation fixes its element type.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface IThumbnailServer extends Remote {

    public static final String RMI_NAME = "ThumbnailServer";

    public List getThumbnailStreams() throws RemoteException;

    public void registerAsThumbnailViewer(IThumbnailUpdateListener updateListener, IThumbnailStream[] streamsOfInterest) throws RemoteException;
    
    public void deregisterAsThumbnailViewer(IThumbnailUpdateListener updateListener, IThumbnailStream[] streamsOfInterest) throws RemoteException;
    
    public void addStreamManagementListener(IRemoteStreamManagementListener listener) throws RemoteException;
    
    public void removeStreamManagementListener(IRemoteStreamManagementListener listener) throws RemoteException;
}
