/*
 * Keeps an ordered list of listener objects and accepts a new listener only if it is assignable to
 * one of the configured listener types or to an interface those types directly extend. The
 * listener types and the relaxed flag are fixed at construction, so the list is the only state
 * that changes. Listeners are kept in insertion order, with an option to put a listener first, and
 * duplicates are allowed.
 */
package com.quasaria.prod.util.notifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Default implementation of the notifier interface, useful for constructing
 * proxied notifiers
 * 
 * All supported classes for this notifier must be interfaces; notifiers are
 * typically created using a Notifier Factory.
 */
public class Notifier implements INotifier {

	protected List listeners;

	/**
	 * All listeners for this notifier must be of these types.
	 */
	private Class[] listenerTypes;

	private boolean isRelaxed;

	public Notifier(Class listenerType) {
		this(new Class[] { listenerType }, false);
	}

	public Notifier(Class[] listenerTypes, boolean isRelaxed) {
		this.listenerTypes = listenerTypes;
		this.isRelaxed = isRelaxed;
		this.listeners = new ArrayList();
	}

	public List getListeners() {
		// Returns a copy, so callers can iterate while listeners are added or removed.
		return new ArrayList(listeners);
	}

	public void addListener(Object listener)
			throws UnsupportedListenerTypeException {
		addListener(listener, false);
	}

	public void addListener(Object listener, boolean addToBeginning)
			throws UnsupportedListenerTypeException {
		if (!isOfSupportedType(listener)) {
			throw new UnsupportedListenerTypeException(
					getSupportedListenerTypes(), listener.getClass());
		}

		if (addToBeginning) {
			// Index 0 puts the listener ahead of all existing ones, so it is notified first when
			// the list is walked in order.
			listeners.add(0, listener);
		} else {
			listeners.add(listener);
		}
	}

	public void removeListener(Object listener) {
		// List.remove drops only the first equal entry, so a listener added twice stays registered
		// once.
		listeners.remove(listener);
	}

	/**
	 * The check looks at the configured types plus only their direct superinterfaces; e.g. with
	 * types {B} where B extends A, an object implementing only A is accepted.
	 */
	public boolean isOfSupportedType(Object o) {
		if (o == null) {
			return false;
		}

		Class objectType = o.getClass();

		Set interfaces = new HashSet();

		for (int x = 0; x < getSupportedListenerTypes().length; x++) {
			interfaces.addAll(Arrays.asList(getSupportedListenerTypes()[x]
					.getInterfaces()));
		}

		interfaces.addAll(Arrays.asList(getSupportedListenerTypes()));

		Iterator it = interfaces.iterator();

		while (it.hasNext()) {
			Class i = (Class) it.next();

			if (i.isAssignableFrom(objectType)) {
				return true;
			}
		}

		return false;
	}

	public Class[] getSupportedListenerTypes() {
		return listenerTypes;
	}

	public void addListeners(Collection listeners)
			throws UnsupportedListenerTypeException {
		// Every element is checked before any is added, so one rejected element leaves the list
		// unchanged.
		Iterator it = listeners.iterator();

		while (it.hasNext()) {
			Object listener = it.next();

			if (!isOfSupportedType(listener)) {
				throw new UnsupportedListenerTypeException(
						getSupportedListenerTypes(), listener.getClass());
			}
		}

		this.listeners.addAll(listeners);
	}

	public boolean isRelaxed() {
		return isRelaxed;
	}

}
