package com.quasaria.prod.mvp.managers;

import com.quasaria.prod.mvp.actions.MVPBaseActionClass;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * Class creates a buffering mechanism to keep collection of
 * MVP Action Classes to launch worker threads off of. 
 */
public class MVPAckActionBuffer {


	// This is the table where MVPBaseActionsClasses are stored, keyed by ip.
	private Hashtable actionTable;

	/** 
	 * Basic Ctor for MVPAckActionBuffer.
	 */
	public MVPAckActionBuffer() {
		actionTable = new Hashtable();
	}

	// Adds an action to the list kept for its ip
	public void addAction(MVPBaseActionClass action) {

		// Actions are grouped by ip; a null ip makes Hashtable throw NullPointerException.
		Vector actions = (Vector) actionTable.get(action.ip);

		if (actions == null) {

			actions = new Vector();
			actionTable.put(action.ip, actions);
		}

		actions.add(action);
	}

	/**
	 * Order holds within one ip, but across ips it follows Hashtable enumeration, not arrival.
	 */
	public Vector getAllActions(boolean clearOnRetrieval) {

		Vector allActions = new Vector();

		Enumeration enumer = actionTable.elements();

		while(enumer.hasMoreElements()) {

			Vector actions = (Vector)enumer.nextElement();

			allActions.addAll(actions);
		}

		if (clearOnRetrieval) {
			// Callers must hold one shared lock for adding and draining; MVPAckManager uses its
			// own monitor for both.
			this.actionTable = new Hashtable();
		}

		return(allActions);
	}

	public boolean hasActions() 
	{
	
		if ( actionTable.size() > 0) 
		{
			return true;
		}

		return false;
	}

}
