package com.quasaria.prod.audit;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for objects that wish to receive notifications of 
 * incoming audit events.
 * 
 */

public interface AuditListenerInterface extends Remote {
	
	/**
 	 * Represents the user who instantiated the remote listener.
 	 */
	public String getUserRepresentedByListener() throws RemoteException;
	
	/**
	 * Notification that audit events are pending for this listener.
	 * Listener is also passed the eventId of the new audit event.
	 */
	public void auditPending(int lastEventForListener) throws RemoteException;

}
