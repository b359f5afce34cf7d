/*
 * Stands in as an exported RMI server object that forwards every RemoteAlarmServerInt call to a
 * replaceable delegate held in one volatile field. setAlarmServer swaps the delegate under the
 * object's lock. registerClient, unregisterClient and sendServerRequest take the same lock, so a
 * swap waits for any of them in progress and they run one at a time. The other four methods read
 * the field without locking.
 */
package com.quasaria.prod.util;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.product.IProductJarTransferer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class AlarmServerWrapper extends UnicastRemoteObject implements RemoteAlarmServerInt
{

    // the real alarm server
    private volatile RemoteAlarmServerInt alarmServer;

    public AlarmServerWrapper(RemoteAlarmServerInt alarmServer) throws RemoteException
    {
        // Exporting happens in the UnicastRemoteObject constructor, which can throw
        // RemoteException before the delegate is stored.
        super();
        this.alarmServer = alarmServer;
    }

    public void setAlarmServer(RemoteAlarmServerInt alarmServer)
    {
        synchronized (this)
        {
            this.alarmServer = alarmServer;
        }
    }

    public RemoteClientResponse registerClient(RemoteClientCallbackInt client) throws RemoteException, AlarmRegisterException
    {
        synchronized (this)
        {
            // The lock is held across the remote call, so a slow delegate delays the other locked
            // calls and any swap.
            return alarmServer.registerClient(client);
        }
    }

    public void unregisterClient(RemoteClientCallbackInt client) throws RemoteException
    {
        synchronized (this)
        {
            alarmServer.unregisterClient(client);
        }
    }

    public RemoteClientResponse sendServerRequest(RemoteClientRequest requestData, boolean bInvokeLater)
            throws RemoteException
    {
        synchronized (this)
        {
            return alarmServer.sendServerRequest(requestData, bInvokeLater);
        }
    }

    public IFileTransferManager getSnapshotTransferer() throws RemoteException
    {
        // Unlocked: this may run during a swap and uses whichever delegate the volatile read sees.
        return alarmServer.getSnapshotTransferer();
    }

    public IProductJarTransferer getProductJarTransferer() throws RemoteException
    {
        return alarmServer.getProductJarTransferer();
    }

    public void updateClientRegisterInfo(RemoteClientCallbackInt client) throws RemoteException, AlarmRegisterException
    {
        alarmServer.updateClientRegisterInfo(client);
    }

    public IFileTransferManager getImageSnapshotTransferer() throws RemoteException
    {
        return alarmServer.getImageSnapshotTransferer();
    }
}
