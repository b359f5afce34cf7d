/*
 * Remote server side of the jar update: it compares a client's product log with its own and starts
 * jar transfers.
 */
package com.quasaria.prod.util.product;

import com.quasaria.config.productlog.castor.ProductLog;
import com.quasaria.config.productlog.diff.ILogDiff;
import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IProductJarTransferer extends Remote    
{    
    /**
     * Returns which products the client should update, based on a comparison with the server's
     * log.
     */
    public ILogDiff getLogDifferences(ProductLog clientProductLog) throws RemoteException;
    
    /**
     * Transfer problems are reported through the listener's fileReceptionFailed method, not thrown
     * to the caller.
     */
    public void getJarUpdate(String productOID, IFileReceiver fileReceiver, FileReceptionListener fileReceptionListener) throws RemoteException;
    
}
