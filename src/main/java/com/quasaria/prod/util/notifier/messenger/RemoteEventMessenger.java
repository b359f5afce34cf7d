/*
 * Lets remote callers invoke listener methods by name and by parameter type names. invoke turns
 * the names into Class objects, checking a map of primitive types before Class.forName. It then
 * looks up a public method on the listener, but only if one of the listener's interfaces declares
 * it, or if the call is toString with no arguments. Both constructors fill the primitive map
 * before any call can arrive.
 */
package com.quasaria.prod.util.notifier.messenger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 
 * This class wraps a listener and exposes it through RMI.
 * Any invocations received through {@link #invoke(String, String[], Object[])}
 * are mapped to the listener and invoked thru reflection. 
 * <p>
 * Even though the location of the listener is mapped and could be local, when the 
 * listener notification callback is invoked for a non-local listener, 
 * the callback will be invoked synchronously.
 */

public class RemoteEventMessenger extends UnicastRemoteObject implements IRemoteEventMessenger
{	
    private Logger logger = Logger.getLogger(RemoteEventMessenger.class.getName()); 
	/**
	 * Target of all reflective calls; it is either a wrapped object or this messenger itself.
	 */
	private Object listener;	
    /**
     * Maps primitive type names such as "int" to their Class objects, because Class.forName cannot
     * resolve those names.
     */
    private Map classMap;
    
	public RemoteEventMessenger() throws RemoteException
	{
        // With no listener given, the messenger is its own target, so a subclass can expose the
        // methods of the interfaces it implements.
        listener = this;
        classMap = new HashMap();
        putPrimitives();
	}
	
    public RemoteEventMessenger(Object listener) throws RemoteException
    {
        this.listener = listener;
        classMap = new HashMap();
        putPrimitives();
    }
    
    public boolean isSupported(Class clazz) 
    {
        // True when the requested type is the listener's class or one of its superclasses or
        // interfaces, so a proxy of that type can forward to it.
        return clazz.isAssignableFrom(listener.getClass());
    }

    public Object invoke(String method, String[] signature, Object[] arguments) throws RemoteException, UnsupportedMessengerMethod, IllegalArgumentException, IllegalAccessException, InvocationTargetException 
    {
        Method listenerMethod;
        
        logger.info("Searching for method: " + method);
        listenerMethod = getMethod(method, signature);
        logger.info("RemoteEventMessenger: delegating to: " + listener.getClass().getName() + ": method: " + listenerMethod.getName());
        
        // An exception thrown by the listener reaches the caller wrapped in an
        // InvocationTargetException.
        return listenerMethod.invoke(listener, arguments);
    }
    
    /**
     * Any failure in resolving the types, checking the interfaces or looking up the method ends in
     * UnsupportedMessengerMethod. A failed type lookup gets its own message; every other failure
     * falls through to the final throw.
     */
    private Method getMethod(String method, String[] signature) throws UnsupportedMessengerMethod
    {
        Method returnMethod;
        Class pararmClasses[];
        
        try
        {
	        try 
	        {
	            pararmClasses = getClasses(signature);
	        } 
	        catch (ClassNotFoundException e1) 
	        {
	            String msg = "Not all class definitions were found for the following parameter types: " + Arrays.asList(signature).toString();
	            logger.severe(msg);
	            throw new UnsupportedMessengerMethod(msg);
	        }	        
            if (isListenerInterfaceMethod(method, pararmClasses))
            {
                // Class.getMethod finds only public methods, and it includes inherited ones.
                returnMethod = listener.getClass().getMethod(method, pararmClasses);
                return returnMethod;
            }
        }
        catch (SecurityException e) 
        {
            e.printStackTrace();
        } 
        catch (NoSuchMethodException e) 
        {
            e.printStackTrace();
        }
        
        throw new UnsupportedMessengerMethod(method, listener.getClass());
    }
    
    /**
     * Only methods of the interfaces implemented by the listener may be invoked,
     * plus toString, which listener proxies forward as well.
     */
    private boolean isListenerInterfaceMethod(String method, Class[] paramClasses)
    {
        // toString with no parameters is always allowed, whatever the listener's interfaces.
        if ("toString".equals(method) && paramClasses.length == 0)
        {
            return true;
        }
        // getInterfaces lists only the interfaces a class declares itself, so the loop walks up
        // the superclasses to include interfaces that are inherited. getMethod on an interface
        // also searches its superinterfaces.
        for (Class c = listener.getClass(); c != null; c = c.getSuperclass())
        {
            Class[] interfaces = c.getInterfaces();
            for (int i = 0; i < interfaces.length; i++)
            {
                try
                {
                    interfaces[i].getMethod(method, paramClasses);
                    return true;
                }
                catch (NoSuchMethodException e)
                {
                    // not declared by this interface
                }
            }
        }
        return false;
    }
    
    /**
     * Keeps the signature's order, so the index of each resolved Class matches its argument's
     * position.
     */
    private Class[] getClasses(String[] signature) throws ClassNotFoundException
    {
        Class[] params = new Class[signature.length];
        
        for (int x = 0; x < signature.length; x++) 
        {
            params[x] = getClass(signature[x]);
        }
        
        return params;
    }
    
    /**
     * For example, "int" is found in the map as int.class, while "java.lang.String" falls through
     * to Class.forName.
     */
    private Class getClass(String clazz) throws ClassNotFoundException
    {
        if (classMap.containsKey(clazz))
        {
            return (Class) classMap.get(clazz);
        }
        else
        {
            return Class.forName(clazz);
        }
    }
    
    private void putPrimitives()
    {
        // void is included with the eight primitive types.
        Class[] primitives = {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class};
        for (int i = 0; i < primitives.length; i++)
        {
            classMap.put(primitives[i].getName(), primitives[i]);
        }
    }
    
}
