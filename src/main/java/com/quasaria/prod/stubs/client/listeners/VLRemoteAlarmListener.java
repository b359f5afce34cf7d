/*
 * Callback contract for alarm log changes delivered over RMI: it extends Remote, so each method
 * can be called through a remote stub, and every one declares RemoteException for transport
 * failures.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.HardwareElement;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

public interface VLRemoteAlarmListener extends Remote {

	public void serverLogUpdated(int type, int severity, HardwareElement element) throws RemoteException;
	public void serverLogRefresh() throws RemoteException;
	/**
	 * The list is raw, so the signature does not fix the type of its elements.
	 */
	public void serverLogBatchUpdated(ArrayList alarms) throws RemoteException;
	public void serverLogAckUpdated(int id, boolean ack, String ackedByLogin, long ackedByID, long time) throws RemoteException;
	public void serverLogCorrectUpdated(int id, boolean corrected, long correctedByID, long time, boolean isCorrectedByID, HardwareElement element) throws RemoteException; 

	
}
