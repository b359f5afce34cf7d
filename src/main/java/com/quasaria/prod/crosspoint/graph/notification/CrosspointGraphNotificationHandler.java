/*
 * Owns one INotifier per instance, built by NotifierFactory from the CrosspointGraphEventNotifier
 * interface, whose Class object is loaded once and cached in a static field. Listeners are added
 * to and removed from that notifier, and getNotifier hands back the same object cast to
 * CrosspointGraphEventNotifier so the event methods can be called on it directly. Registration
 * failures are printed and swallowed rather than thrown.
 */
package com.quasaria.prod.crosspoint.graph.notification;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class CrosspointGraphNotificationHandler
{

    /**
     * Built as each instance is created; it stays null if the factory throws
     * ListenerIsNotAnInterfaceException, and every method here then fails with a
     * NullPointerException.
     */
    private INotifier notifier = createNotifier();

    /**
     * Shared by all handlers and filled on the first createNotifier call; a race between first
     * calls only loads the same Class again.
     */
    static Class cachedNotifierClass;

    public CrosspointGraphNotificationHandler()
    {
    }

    public CrosspointGraphEventNotifier getNotifier()
    {
        return (CrosspointGraphEventNotifier) notifier;
    }

    public void addCrosspointGraphListener(CrosspointGraphListener listener)
    {
        try
        {
            notifier.addListener(listener);
        }
        catch (UnsupportedListenerTypeException e)
        {
            e.printStackTrace();
        }
    }

    public void addCrosspointGraphListener(CrosspointGraphListener listener, boolean notifyFirst)
    {
        try
        {
            notifier.addListener(listener, notifyFirst);
        }
        catch (UnsupportedListenerTypeException e)
        {
            e.printStackTrace();
        }
    }

    public void removeCrosspointGraphListener(CrosspointGraphListener listener)
    {
        notifier.removeListener(listener);
    }

    private INotifier createNotifier()
    {
        NotifierFactory notifierFactory = new NotifierFactory();
        try
        {
			return notifierFactory.createNotifier(cachedNotifierClass == null ? (cachedNotifierClass = loadClass("com.quasaria.prod.crosspoint.graph.notification.CrosspointGraphEventNotifier")) : cachedNotifierClass);
		}
        catch (ListenerIsNotAnInterfaceException e)
        {
            System.out.println("Failed to create Notifier: " + e.toString());
        }
        return null;
    }
    
    

    static Class loadClass(String name) {
		try{
		return Class.forName(name);
		}
		catch(ClassNotFoundException ex){
		// Turns the checked ClassNotFoundException into an unchecked error with the cause kept, so
		// a missing interface surfaces from the field initializer and thus from the constructor.
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
		}

}
