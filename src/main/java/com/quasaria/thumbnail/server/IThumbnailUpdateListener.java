/*
 * Callbacks that receive batches of image updates and transfer failures for a stream. Every method
 * declares RemoteException so the Remote subinterface can reuse them unchanged.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.rmi.RemoteException;

public interface IThumbnailUpdateListener {
    /**
     * Allows the listener to identify itself to the server
     */
    public IMachineIdentity getMachineIdentity() throws RemoteException;
    
    public void thumbnailUpdated(ImageUpdate[] updates) throws RemoteException;

    public void thumbnailTranferFailed(IThumbnailStream stream, String description) throws RemoteException;
}
