/*
 * Wraps a notifier built by NotifierFactory that passes DvlGraphEventNotifier calls on to the
 * registered DvlGraphListeners. The notifier is created once, in the constructor. getNotifier
 * casts it so that event sources can call the listener methods directly on it.
 */
package com.quasaria.prod.mvp.dvls.persistors.graph.event;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class DvlGraphNotificationHandler
{
	private INotifier notifier;

	public DvlGraphNotificationHandler()
	{
		notifier = createNotifier();
	}

	public DvlGraphEventNotifier getNotifier()
	{
		return (DvlGraphEventNotifier)notifier;
	}

	public void addDvlGraphListener(DvlGraphListener listener)
	{
		// A rejected listener only has its stack trace printed, so the caller is never told that
		// registration failed.
		try {
			notifier.addListener(listener);
		} catch (UnsupportedListenerTypeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * addToBeginning is passed unchanged to INotifier.addListener.
	 */
	public void addDvlGraphListener(DvlGraphListener listener, boolean addToBeginning)
	{
		try {
			notifier.addListener(listener, addToBeginning);
		} catch (UnsupportedListenerTypeException e) {
			e.printStackTrace();
		}
	}

	public void removeDvlGraphListener(DvlGraphListener listener)
	{
		notifier.removeListener(listener);
	}

	private INotifier createNotifier()
	{
		NotifierFactory factory = new NotifierFactory();
		try
		{
			return factory.createNotifier(DvlGraphEventNotifier.class);
		}
		catch(ListenerIsNotAnInterfaceException lanie)
		{
			System.out.println("Failed to create Notifier: " + lanie.toString());
		}

		// Reached only when the factory throws ListenerIsNotAnInterfaceException; the handler then
		// keeps a null notifier.
		return null;
	}
}
