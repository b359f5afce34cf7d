/*
 * Implements a dynamic proxy's calls by forwarding them to a remote event messenger. equals and
 * hashCode are answered locally from the messenger stub. Every other call is sent as its method
 * name, its parameter type names and its arguments.
 */
package com.quasaria.prod.util.notifier.messenger.proxy;

import com.quasaria.prod.util.notifier.messenger.IRemoteEventMessenger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class EventMessengerInvocationHandler implements InvocationHandler 
{
	private IRemoteEventMessenger remoteEventMessenger;
	
	public EventMessengerInvocationHandler(IRemoteEventMessenger remoteEventMessenger)
	{
		this.remoteEventMessenger = remoteEventMessenger;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
	{
		// equals and hashCode are answered by the messenger stub; every other call is sent to its "invoke" method.
		if (method.getName().equals("equals"))
        {
            // True when the argument is this same proxy, or when it equals the messenger stub.
            return new Boolean(args[0] == proxy || remoteEventMessenger.equals(args[0]));
        }
        else if (method.getName().equals("hashCode"))
        {
            return new Integer(remoteEventMessenger.hashCode());
        }
        else
        {
		    // A method taking (int, String), for example, is sent with the names {"int",
		    // "java.lang.String"}. The messenger resolves these names back into Class objects on
		    // its side.
		    return remoteEventMessenger.invoke(method.getName(), getClassNames(method.getParameterTypes()), args);
        }
	}
	
	/**
	 * Class.getName gives primitive names such as "int", which the messenger's primitive map can
	 * resolve.
	 */
	private String[] getClassNames(Class[] classes)
	{
		String[] names = new String[classes.length];
		
		for (int x = 0; x < names.length; x++) 
		{
			names[x] = classes[x].getName();
		}
				
		return names;
	}
}
