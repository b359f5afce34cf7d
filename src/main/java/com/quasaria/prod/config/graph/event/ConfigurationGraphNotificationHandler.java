/*
 * Wraps one INotifier that NotifierFactory builds for the ConfigurationGraphEventNotifier
 * interface. Listeners are added and removed through this class. Callers invoke event methods on
 * the object returned by getNotifier().
 */
package com.quasaria.prod.config.graph.event;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

public class ConfigurationGraphNotificationHandler {
	private INotifier notifier;

	public ConfigurationGraphNotificationHandler() {
		// createNotifier returns null when the factory rejects the interface, so notifier can be
		// null from here on.
		notifier = createNotifier();
	}
	public ConfigurationGraphEventNotifier getNotifier() {
		// Casts the factory-built notifier back to the interface it was created for, so callers
		// can invoke its event methods directly.
		return (ConfigurationGraphEventNotifier)notifier;
	}
	public void addConfigurationGraphListener(ConfigurationGraphListener listener) {
		try {
			notifier.addListener(listener);
		}
		catch(UnsupportedListenerTypeException e){ 
			// A rejected listener type is reported only by a printed stack trace, and the method
			// returns normally.
			e.printStackTrace();
		}
	}
	public void addConfigurationGraphListener(
		ConfigurationGraphListener listener,
		boolean addToBeginning) {
		try {
			notifier.addListener(listener, addToBeginning);
		}
		catch(UnsupportedListenerTypeException e){ 
			e.printStackTrace();
		}
	}
	public void removeConfigurationGraphListener(ConfigurationGraphListener listener) {
		notifier.removeListener(listener);
	}
	private INotifier createNotifier(){
		NotifierFactory notifierFactory = new NotifierFactory();
		try {
			return notifierFactory.createNotifier(ConfigurationGraphEventNotifier.class);
		} catch (ListenerIsNotAnInterfaceException e) {
			System.out.println(
				"Failed to create Notifier: " + e.toString());
			return null;
		}
	}
}
