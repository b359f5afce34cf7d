package com.quasaria.prod.launch.event;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

/**
 * Builds one notifier at construction; listeners register here and events are raised through
 * getNotifier().
 */
public class LaunchGraphNotificationHandler
{
	private INotifier notifier;
	static Class class$com$quasaria$prod$launch$event$LaunchGraphEventNotifier;

	public LaunchGraphNotificationHandler()
	{
		notifier = createNotifier();
	}

	public LaunchGraphEventNotifier getNotifier()
	{
		// Returns null if notifier creation failed.
		return (LaunchGraphEventNotifier) notifier;
	}

	public void addLaunchGraphListener( LaunchGraphListener listener )
	{

		try
		{
			// Registration errors are printed, not thrown, so the listener is left unregistered.
			notifier.addListener( listener );
		} catch ( UnsupportedListenerTypeException e )
		{

			e.printStackTrace();
		}

	}

	public void addLaunchGraphListener( LaunchGraphListener listener, boolean addToBeginning )
	{
		try
		{
			notifier.addListener( listener, addToBeginning );
		} catch ( UnsupportedListenerTypeException e )
		{

			e.printStackTrace();
		}
	}

	public void removeLaunchGraphListener( LaunchGraphListener listener )
	{
		notifier.removeListener( listener );
	}

	private INotifier createNotifier()
	{
		notifier = null;
		NotifierFactory notifierFactory = new NotifierFactory();
		try
		{

			// The Class object is looked up by name once and cached in the static field.
			notifier = notifierFactory.createNotifier( class$com$quasaria$prod$launch$event$LaunchGraphEventNotifier == null ? (class$com$quasaria$prod$launch$event$LaunchGraphEventNotifier = class$( "com.quasaria.prod.launch.event.LaunchGraphEventNotifier" )) : class$com$quasaria$prod$launch$event$LaunchGraphEventNotifier );
		} catch ( ListenerIsNotAnInterfaceException e )
		{
			// On failure the notifier stays null and null is returned.
			System.out.println( "Failed to create Notifier: " + e.toString() );

		}

		return notifier;
	}

	static Class class$( String x0 )
	{
		try
		{
			return Class.forName( x0 );
		} catch ( ClassNotFoundException x1 )
		{
			// A missing class becomes an Error that keeps the lookup exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( x1 );
		}
	}
}
