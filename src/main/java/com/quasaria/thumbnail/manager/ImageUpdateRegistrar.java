/*
 * Registers or unregisters an ImageUpdateListener for one specific thumbnail stream. Both methods
 * declare RemoteException, so implementations may be reached over RMI and callers must handle that
 * exception.
 */
package com.quasaria.thumbnail.manager;

import com.quasaria.thumbnail.stream.IThumbnailStream;
import com.quasaria.thumbnail.viewer.ImageUpdateListener;

import java.rmi.RemoteException;

public interface ImageUpdateRegistrar
{
    public void addImageUpdateListener(ImageUpdateListener listener, IThumbnailStream stream) throws RemoteException;
    
    public void removeImageUpdateListener(ImageUpdateListener listener, IThumbnailStream stream) throws RemoteException;
}
