/*
 * Remote contract that lets a caller check which listener types a remote object supports and call
 * its methods by name.
 */
package com.quasaria.prod.util.notifier.messenger;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRemoteEventMessenger extends Remote {
    
	public boolean isSupported(Class requestedType) throws RemoteException;
	/**
	 * The signature holds parameter type names, so the caller does not need to send Class objects.
	 */
	public Object invoke(String method, String[] signature, Object[] arguments) throws RemoteException, UnsupportedMessengerMethod, IllegalArgumentException, IllegalAccessException, InvocationTargetException;
	
}
