package com.quasaria.prod.util.notifier;

import java.util.Collection;
import java.util.List;

/**
 * Notifiers are objects that hold onto a list of listeners and issue
 * notifications to them.
 * 
 * Notifiers can be set to "relaxed" mode. In this mode, a given event
 * notification is only issued when the recipient object is designed to listen
 * to that type of event.
 */
public interface INotifier {

	/**
	 * Notifier returns a copy, so callers may iterate while listeners are added or removed.
	 */
	public List getListeners();

	public boolean isOfSupportedType(Object listener);

	public Class[] getSupportedListenerTypes();

	/**
	 * When true, a listener only receives calls declared by an interface it implements. Other
	 * calls are skipped instead of failing.
	 */
	public boolean isRelaxed();

	public void addListener(Object listener)
			throws UnsupportedListenerTypeException;

	/**
	 * addToBeginning puts the listener first, so it is notified before those added earlier.
	 */
	public void addListener(Object listener, boolean addToBeginning)
			throws UnsupportedListenerTypeException;

	public void addListeners(Collection listeners)
			throws UnsupportedListenerTypeException;

	/**
	 * Remove the given listener from the list of listeners
	 * 
	 * @param listener
	 */
	public void removeListener(Object listener);
}
