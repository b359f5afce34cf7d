package com.quasaria.thumbnail.viewer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is a remote interface, so every callback can throw RemoteException. The manager hands that
 * exception to handleConnectException instead of propagating it.
 */
public interface ImageUpdateListener extends Remote{
    
    /**
     * This is called when the manager who the listener has 
     * registered with updates.
     * @throws RemoteException
     */
    public void imageUpdated(IIconSource source) throws RemoteException;
    
    
    /**
     * This method is called when an image is suppose to update
     * but the updated does not occur.
     * @param msg
     * @throws RemoteException
     */
    public void imageUpdateFailed(String msg) throws RemoteException;

    /**
     * THis is called when the ImageManager determines that it cannot listen
     * for updates on the thumbnail that is registered for this ImageUpdate listener.
     * @throws RemoteException
     */
    public void imageUpdateSourceUnavailable() throws RemoteException;
    
}
