package com.quasaria.prod.jini.service.util;

import java.rmi.RemoteException;

/** Used to invoke a method on a remote object.  Test method will throw a 
 * RemoteException if the service has become invalid.
 */
public class ServiceHandle implements IRemoteServiceHandle {

	/**
	 * Starts valid, so test() succeeds until setValidity(false) is called.
	 */
	private boolean isValid = true;
	private IServiceInfoProvider serviceInfoProvider;

	public ServiceHandle() {
		super();
		
	}
	
	/**
	 * passes in an interface to get service info if needed
	 */
	public ServiceHandle(IServiceInfoProvider provider) {
		super();
		serviceInfoProvider = provider;
	}

	/**
	 * Tests to ensure a service is still valid.  If not valid a RemoteException is thrown.
	 * @throws RemoteException if the service is no longer valid
	 */
	public void test() throws RemoteException {
		if (!isValid) {
			throw new RemoteException("Service has been invalidated");
		}
	}
	
	/** Set this object's level of validity
	 * @param validityFlag
	 */
	public void setValidity(boolean validityFlag) {
		this.isValid = validityFlag;
	}

	/**
	 * Returns an object containing information about this service
	 */
	public Object getServiceInfo() {
		// Without a provider, callers get this fixed string rather than null.
		return (serviceInfoProvider == null) ? "NO INFO AVAILABLE" : serviceInfoProvider.getServiceInfo();
	}
}
