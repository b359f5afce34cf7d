/*
 * Gives empty implementations of every JiniGraphListener callback, so a subclass overrides only
 * the events it needs. Since each method returns normally without throwing, an unmodified callback
 * never sends the notification handler into its ConnectException or RemoteException handling.
 */
package com.quasaria.prod.jini.graph.listener;

import com.quasaria.prod.jini.graph.JiniService;

import java.rmi.RemoteException;

/**
 * Implementing JiniGraphListener makes instances Remote by type, but nothing in this class exports
 * them; each callback simply returns.
 */
public class JiniGraphAdapter implements JiniGraphListener {
	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceAdded(com.quasaria.prod.jini.graph.JiniService)
	 */
	public void serviceAdded(JiniService jiniService) throws RemoteException {
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceWillBeRemoved(com.quasaria.prod.jini.graph.JiniService)
	 */
	public void serviceWillBeRemoved(JiniService jiniService) throws RemoteException {
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceRemoved(com.quasaria.prod.jini.graph.JiniService)
	 */
	public void serviceRemoved(JiniService jiniService) throws RemoteException {
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceUpdated(com.quasaria.prod.jini.graph.JiniService, com.quasaria.prod.jini.graph.JiniService)
	 */
	public void serviceUpdated(JiniService oldService, JiniService updatedService) throws RemoteException {
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#primaryMasterChanged(com.quasaria.prod.jini.graph.JiniService, com.quasaria.prod.jini.graph.JiniService)
	 */
	public void primaryMasterChanged(JiniService oldMaster, JiniService newMaster) throws RemoteException {
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#primarySlaveChanged(com.quasaria.prod.jini.graph.JiniService, com.quasaria.prod.jini.graph.JiniService)
	 */
	public void primarySlaveChanged(JiniService oldSlave, JiniService newSlave) throws RemoteException {
	}

}
