/*
 * Owns one notifier built by NotifierFactory for IMIBControlSetGraphEventNotifier and exposes it
 * as that interface, so event calls go through getNotifier while listeners are added and removed
 * here. Registration errors are printed and swallowed, and the listener then stays unregistered.
 */
package com.quasaria.mibcontrol.management.persistors.graph.notification;

import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;

import java.util.List;

public class MIBControlSetGraphNotificationHandler {

	private INotifier notifier;

	public MIBControlSetGraphNotificationHandler() {
		notifier = createNotifier();
	}

	public IMIBControlSetGraphEventNotifier getNotifier() {
		return (IMIBControlSetGraphEventNotifier) notifier;
	}

	public void addMIBControlSetGraphListener(MIBControlSetGraphListener listener) {
		try {
			notifier.addListener(listener);
		} catch (UnsupportedListenerTypeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes addToBeginning through to the notifier, which decides where the listener is placed.
	 */
	public void addMIBControlSetGraphListener(MIBControlSetGraphListener listener, boolean addToBeginning) {
		try {
			notifier.addListener(listener, addToBeginning);
		} catch (UnsupportedListenerTypeException e) {
			e.printStackTrace();
		}
	}

	public void removeMIBControlSetGraphListener(MIBControlSetGraphListener listener) {
		notifier.removeListener(listener);
	}

	/**
	 * A null listener list from the notifier counts as zero listeners.
	 */
	public int getListenerCount() {
		List l = notifier.getListeners();
		return l == null ? 0 : l.size();
	}

	/**
	 * If the factory rejects the type, the failure is printed and null is returned, so the
	 * notifier field stays null.
	 */
	private INotifier createNotifier() {
		INotifier notifier = null;

		NotifierFactory nf = new NotifierFactory();

		try {
			notifier = nf.createNotifier(IMIBControlSetGraphEventNotifier.class);
		} catch (ListenerIsNotAnInterfaceException e) {
			System.out.println("Failed to create Notifier: " + e.toString());
		}

		return notifier;
	}
}
