/*
 * Builds a listener proxy of a requested interface type, backed by a remote event messenger, after
 * the messenger confirms that it supports that type.
 */
package com.quasaria.prod.util.notifier.messenger.proxy;

import com.quasaria.prod.util.notifier.messenger.IRemoteEventMessenger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

public class MessengerProxyFactory 
{
	public Object createProxiedListener(IRemoteEventMessenger remoteEventMessenger, Class type) throws UnsupportedProxyType
	{
		try 
		{
			// First determine if this listener class is supported by the remote messenger.
			if (!remoteEventMessenger.isSupported(type))
			{
				throw new UnsupportedProxyType(type);
			}
		} 
		catch (RemoteException e) 
		{
			// A communication failure during the check is reported as an unsupported type, not as
			// a RemoteException.
			throw new UnsupportedProxyType("Could not communicate with remote event messenger");
		}
	
		InvocationHandler invocationHandler = new EventMessengerInvocationHandler(remoteEventMessenger);
		
		// The proxy implements only the requested type, which Proxy requires to be an interface
		// visible to this class loader.
		return Proxy.newProxyInstance(
				MessengerProxyFactory.class.getClassLoader(), 
				new Class[] {type}, 
				invocationHandler);
	}
}
