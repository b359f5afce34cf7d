package com.quasaria.prod.service.event;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Bundle;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.Service;

/**
 * 
 * The ServiceGraphEventInterface is meant to be a super-interface that defines all the events
 * that occur throughout the entire ServiceGraph {Graphs* aka Frame/Card/Instance} with listeners
 * for the ServiceGraph being the {narrowed down} usage of this interface.
 *
 */
public interface ServiceGraphEventInterface {

	
	// +++++++++++++++++++++	  ADDED EVENTS	+++++++++++++++++++++++++++++

	public void cardInstanceAdded(Bundle b, Service a, Frame f, Card c, CardInstance ci);
	/**
	 * Every method declared here becomes an event on the ServiceGraphEventNotifier notifier and
	 * must be implemented by every listener, including ServiceGraphAdapter.
	 */
	public void cardAdded(Bundle b, Service a, Frame f, Card c);
	public void agentAdded(Bundle b, Service s, BaseAgent a);
	public void serviceAdded(Bundle b, Service a);
	public void bundleAdded(Bundle b);
	
	// +++++++++++++++++++++	 WILL BE REMOVED	EVENTS	+++++++++++++++++++++++++++++
	
	public void cardInstanceWillBeRemoved(Bundle b, Service a, Frame f, Card c, CardInstance i);
	public void cardWillBeRemoved(Bundle b, Service a, Frame f, Card c);
	public void agentWillBeRemoved(Bundle b, Service s, BaseAgent a);
	public void serviceWillBeRemoved(Bundle b, Service a);
	public void bundleWillBeRemoved(Bundle b);
	/**
	 * Deletion events carry only the service, with no bundle, unlike serviceWillBeRemoved.
	 */
	public void serviceWillBeDeleted(Service s);
	public void serviceHasBeenDeleted(Service s);

	// +++++++++++++++++++++	 REMOVED	EVENTS	+++++++++++++++++++++++++++++
	
	public void cardInstanceRemoved(Bundle b, Service a, Frame f, Card cd, CardInstance i);
	public void cardRemoved(Bundle b, Service a, Frame f, Card c);
	public void agentRemoved(Bundle b, Service s, BaseAgent a);
	public void serviceRemoved(Bundle b, Service a);
	public void bundleRemoved(Bundle b);
	
	// ++++++++++++++++++	 WILL/HAS RENAMED	EVENTS  ++++++++++++++++++++++
	
	public void serviceWillBeRenamed(Service service, String newName);
	/**
	 * The new name is passed before the rename and the old name after it, so a listener can match
	 * the two.
	 */
	public void serviceHasBeenRenamed(Service service, String oldName);
	public void bundleWillBeRenamed(Bundle bundle, String newName);
	public void bundleHasBeenRenamed(Bundle bundle, String oldName);
	
}
