package com.quasaria.prod.jini.service.util;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface to be used with remote invoked methods.  Extends Remote and Serializable.
 */
public interface IRemoteServiceHandle extends Remote, Serializable {
	
	
	/** Tests to ensure a service is still valid.  If not valid a RemoteException is thrown.
	 * @throws RemoteException if the service is no longer valid
	 */
	public void test() throws RemoteException;
	
	/**
	 * Returns an object containing information about this service
	 */
	public Object getServiceInfo() throws RemoteException;

}
