/*
 * Declares the six graph events a listener receives; it extends Remote and every method throws
 * RemoteException, so an implementation may be remote, and the notification handler deals with
 * connection failures per call.
 */
package com.quasaria.prod.jini.graph.listener;

import com.quasaria.prod.jini.graph.JiniService;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface JiniGraphListener extends Remote {
	public void serviceAdded(JiniService jiniService) throws RemoteException;
	public void serviceWillBeRemoved(JiniService jiniService) throws RemoteException;
	public void serviceRemoved(JiniService jiniService) throws RemoteException;

	public void serviceUpdated(JiniService oldService, JiniService updatedService) throws RemoteException;

	public void primaryMasterChanged(JiniService oldMaster, JiniService newMaster) throws RemoteException;

	public void primarySlaveChanged(JiniService oldSlave, JiniService newSlave) throws RemoteException;
}
