/*
 * Builds a single INotifier through NotifierFactory from the LaunchGraphEventNotifier interface
 * and lets callers register and unregister LaunchGraphListener instances on it. Code that changes
 * the graph calls the event methods on the object returned by getNotifier().
 */
package com.quasaria.prod.launch.event;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class LaunchGraphNotificationHandler
{
	private INotifier notifier;

	public LaunchGraphNotificationHandler()
	{
		notifier = createNotifier();
	}

	public LaunchGraphEventNotifier getNotifier()
	{
		// The cast relies on the factory returning an object that implements the interface it was
		// given; if creation failed this returns null.
		return (LaunchGraphEventNotifier) notifier;
	}

	public void addLaunchGraphListener( LaunchGraphListener listener )
	{

		try
		{
			notifier.addListener( listener );
		} catch ( UnsupportedListenerTypeException e )
		{

			// Registration failures are only printed, so the exception never reaches the caller.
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

			notifier = notifierFactory.createNotifier( LaunchGraphEventNotifier.class );
		} catch ( ListenerIsNotAnInterfaceException e )
		{
			// On failure the field stays null and the method returns null.
			System.out.println( "Failed to create Notifier: " + e.toString() );

		}

		return notifier;
	}
}
