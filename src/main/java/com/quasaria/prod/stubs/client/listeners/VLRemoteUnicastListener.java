package com.quasaria.prod.stubs.client.listeners;

/**
 * Marks a listener that is handed to the local remote client object (VLRemoteClient) rather than
 * exported over RMI, so its methods declare no RemoteException.
 */
public interface VLRemoteUnicastListener {
}
