/*
 * Remote callbacks for the audit log, one for a full refresh and one per logged message, both
 * declaring RemoteException.
 */
package com.quasaria.prod.stubs.client.listeners;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface VLRemoteAuditListener extends Remote {
	public void serverAuditRefresh() throws RemoteException;
	public void serverAuditLogUpdated(boolean returnToClient, String auditMsg, int type) throws RemoteException;
}
