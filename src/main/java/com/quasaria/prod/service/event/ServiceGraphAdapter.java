/*
 * Gives an empty body to every ServiceGraphListener callback, so a listener can extend this class
 * and override only the graph events it cares about. The callbacks cover additions, pending and
 * completed removals, renames and deletions of bundles, services, agents, cards and card
 * instances.
 */
package com.quasaria.prod.service.event;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Bundle;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.Service;

public class ServiceGraphAdapter implements ServiceGraphListener {

	public void cardInstanceAdded(Bundle bundle, Service service, Frame frame,
			Card card, CardInstance instance) {
	}

	public void cardAdded(Bundle bundle, Service service, Frame frame, Card card) {
	}

	public void agentAdded(Bundle bundle, Service service, BaseAgent baseAgent) {
	}

	public void serviceAdded(Bundle bundle, Service service) {
	}

	public void bundleAdded(Bundle bundle) {
	}

	public void cardInstanceWillBeRemoved(Bundle bundle, Service service,
			Frame frame, Card card, CardInstance instance) {
	}

	public void cardWillBeRemoved(Bundle bundle, Service service, Frame frame, Card card) {	
	}

	public void agentWillBeRemoved(Bundle bundle, Service service, BaseAgent baseAgent) {	
	}

	public void serviceWillBeRemoved(Bundle bundle, Service service) {	
	}

	public void bundleWillBeRemoved(Bundle bundle) {	
	}

	public void cardInstanceRemoved(Bundle bundle, Service service, Frame frame, Card card, CardInstance instance) {	
	}

	public void cardRemoved(Bundle bundle, Service service, Frame frame, Card card) {	
	}

	public void agentRemoved(Bundle bundle, Service service, BaseAgent baseAgent) {	
	}

	/**
	 * Of the two rename callbacks, the one before the rename receives the new name and the one
	 * after receives the old name.
	 */
	public void serviceWillBeRenamed(Service service, String newName) {	
	}

	public void serviceHasBeenRenamed(Service service, String oldName) {	
	}

	public void bundleWillBeRenamed(Bundle bundle, String newName) {	
	}

	public void bundleHasBeenRenamed(Bundle bundle, String oldName) {	
	}

	public void serviceRemoved(Bundle bundle, Service service) {
	}

	public void bundleRemoved(Bundle bundle) {	
	}

	/**
	 * The deletion callbacks receive only the service, with no bundle, unlike the removal
	 * callbacks.
	 */
	public void serviceWillBeDeleted(Service service) {
	}

	public void serviceHasBeenDeleted(Service service) {
	}

}
