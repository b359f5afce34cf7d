/*
 * Delivers service-graph events to registered JiniGraphListener objects, starting a new thread per
 * listener for every event so that a slow or remote listener does not block the caller. Each
 * public notify method wraps its arguments in a notification object and passes it to
 * issueNotification, which walks the listener list under its lock and starts the threads. The
 * notification classes are inner classes of this handler, so when a remote call is refused they
 * remove the listener from the same shared list, again under its lock. The thread scheduler
 * decides delivery order across listeners and across events.
 */
package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.graph.listener.JiniGraphListener;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles asynchronous notification of events to listeners
 */
public class JiniServiceGraphNotificationHandler {
	private static Logger logger = Logger.getLogger( JiniServiceGraphNotificationHandler.class.getName() );
	
	/**
	 * Raw list of listeners, also used as the lock for every read and change, including removals
	 * made from notification threads; add accepts duplicates and null, and a listener added twice
	 * gets each event twice.
	 */
	private ArrayList listeners;


	public JiniServiceGraphNotificationHandler() {
		listeners = new ArrayList();;
	}

	/**
	 * With addToBeginning true the listener goes to index 0, so its thread is started before those
	 * of listeners already present; this sets start order only, not which callback finishes first.
	 */
	public void addJiniServiceGraphListener(JiniGraphListener listener, boolean addToBeginning) {
		synchronized (listeners) {
			if (addToBeginning){
				listeners.add(0, listener);	
			} else {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Removes the first entry equal to listener; an unknown listener leaves the list unchanged.
	 */
	public void removeJiniServiceGraphListener(JiniGraphListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void notifyListenersOfPendingJiniServiceRemoval(final JiniService jiniService) {
		final INotification notification = new JiniServiceGraphNotificationHandler.PendingJiniServiceRemovalNotification(jiniService);
		issueNotification(notification);
	}

	public void notifyListenersOfJiniServiceRemoval(final JiniService jiniService) {
		final INotification notification = new JiniServiceGraphNotificationHandler.JiniServiceRemovalNotification(jiniService);
		issueNotification(notification);
	}


	public void notifyListenersOfServiceAddition(final JiniService service) {
		final INotification notification = new JiniServiceGraphNotificationHandler.ServiceAdditionNotification(service);
		issueNotification(notification);
	}
	
	/**
	 * The notification holds both arguments unchanged and passes them to every listener, so either
	 * may be null if the caller passes null.
	 */
	public void notifyListenersOfPrimaryMasterChange(final JiniService oldMaster, final JiniService newMaster) {
		final INotification notification = new JiniServiceGraphNotificationHandler.PrimaryMasterChangeNotification(oldMaster, newMaster);
		issueNotification(notification);
	}

	public void notifyListenersOfPrimarySlaveChange(final JiniService oldPrimarySlave, final JiniService newPrimarySlave) {
		final INotification notification = new JiniServiceGraphNotificationHandler.PrimarySlaveChangeNotification(oldPrimarySlave, newPrimarySlave);
		issueNotification(notification);
	}

	public void notifyListenersOfServiceUpdate(final JiniService oldService, final JiniService updatedService) {
		final INotification notification = new JiniServiceGraphNotificationHandler.ServiceUpdateNotification(oldService, updatedService);
		issueNotification(notification);
	}


	/**
	 * Issue a Notification on its own thread
	 * @param notification
	 */
	private void issueNotification(final INotification notification) {
		// The lock is held while threads are started, so a notification thread that hits a refused
		// connection waits in handleConnectException until this loop ends, and indexes cannot
		// shift mid-loop.
		synchronized (listeners) {
		for (int listenerIndex=0; listenerIndex < listeners.size(); listenerIndex++) {
			// Skips entries that are not listeners, such as an added null, since null instanceof
			// yields false.
			if (listeners.get(listenerIndex) instanceof JiniGraphListener) {
				final JiniGraphListener listener = (JiniGraphListener)listeners.get(listenerIndex);
					// All threads for one event share one name and one notification object; the
					// listener is copied to a final local so the anonymous thread can capture it.
					Thread thread = new Thread("JiniGraphNotification") {
						public void run() {
							notification.issueNotification(listener);
						}
				};
				thread.start();
			}
		}
		}
	}


	/**
	 * Package-private callback type; the handler only passes AbstractNotification subclasses to
	 * issueNotification.
	 */
	interface INotification {
		public void issueNotification(JiniGraphListener listener);
	}
	/**
	 * Abstract Superclass for Notification implementations of INotification.
	 * 
	 * It issues a notification by calling the abstract doIssueNotification method.
	 * If doIssueNotification raises a ConnectException, then
	 * it tries to determine if the listener is no longer available, in which
	 * case it unregisters the listener.  If doIssueNotification raises a
	 * RemoteException, an error message is written to the log which
	 * announces the inability to notify the listener of event.
	 */
	abstract class AbstractNotification implements INotification {
		private String name;
		
		public AbstractNotification(String name) {
			this.name = name;
		}
		
		/**
		 * Actually issues the notification specific to this notification
		 * @param listener the JiniGraphListener upon which to notify
		 * @throws ConnectException
		 * @throws RemoteException
		 */
		abstract void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException;

		/**
		 * Calls the doIssueNotification method, handling ConnectionExceptions and RemoteExceptions
		 * @param listener the JiniGraphListener upon which to notify
		 */
		public void issueNotification(JiniGraphListener listener) {
			// Runs on the per-listener thread; ConnectException is caught first because it is a
			// subclass of RemoteException, and exceptions outside these two are not caught and end
			// only this thread.
			try {
				doIssueNotification(listener);
			}
			catch (ConnectException ex) {
				handleConnectException(ex,listener);
			}
			catch (RemoteException ex) {
				logger.log(Level.SEVERE, "JiniServiceGraph: Error issuing "+getName()+" notification: "+" listener="+listener.getClass().getName() + ": " + ex.toString());
			}
		}
	
		/**
		 * Drops the listener only when the wrapped cause prints exactly as a refused connection,
		 * so it gets no later events; any other ConnectException is logged at INFO and the
		 * listener stays registered.
		 */
		private void handleConnectException(ConnectException ex, JiniGraphListener listener) {
			String connectString = "java.net.ConnectException: Connection refused: connect"; 
			if (ex.detail.toString().equals(connectString)) {
				// Same lock as issueNotification, so this removal cannot run while the list is
				// being walked.
				synchronized (listeners) {
					listeners.remove(listener);
				}
			}
			else {
				logger.log(Level.INFO, "JiniServiceGraph listening notification failed: Connect Exception: " + ex.toString());
			}
		}
		
		private String getName() {
			return this.name;
		}
	}

	/**
	 * Each notification subclass stores its event arguments at creation and passes its name to the
	 * superclass for the log text; doIssueNotification then forwards the arguments to the matching
	 * listener method.
	 */
	class ServiceUpdateNotification extends AbstractNotification {
		private JiniService oldService;
		private JiniService updatedService;

		public ServiceUpdateNotification(JiniService oldService, JiniService updatedService) {
			super("Service Update");
			this.oldService = oldService;
			this.updatedService = updatedService;
		}
		void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException {
			listener.serviceUpdated(oldService, updatedService);
		}
	}

	class PendingJiniServiceRemovalNotification extends AbstractNotification {
		private JiniService service;

		public PendingJiniServiceRemovalNotification(JiniService service) {
			super("Service Will Be Removed");
			this.service = service;
		}
		void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException {
			listener.serviceWillBeRemoved(service);
		}
	}

	class JiniServiceRemovalNotification extends AbstractNotification {
		private JiniService service;

		public JiniServiceRemovalNotification(JiniService service) {
			super("Service Removed");
			this.service = service;
		}
		void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException {
			listener.serviceRemoved(service);
		}
	}

	class ServiceAdditionNotification extends AbstractNotification {
		private JiniService service;

		public ServiceAdditionNotification(JiniService service) {
			super("Service Added");
			this.service = service;
		}
		void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException {
			listener.serviceAdded(service);
		}
	}
	
	class PrimaryMasterChangeNotification extends AbstractNotification {
		private JiniService oldMaster;
		private JiniService newMaster;
		
		public PrimaryMasterChangeNotification(JiniService oldMaster, JiniService newMaster) {
			super("Primary Master Change");
			this.oldMaster = oldMaster;
			this.newMaster = newMaster;
		}

		void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException {
			listener.primaryMasterChanged(oldMaster, newMaster);
		}
	}

	class PrimarySlaveChangeNotification extends AbstractNotification {
		private JiniService oldPrimarySlave;
		private JiniService newPrimarySlave;
		
		public PrimarySlaveChangeNotification(JiniService oldPrimarySlave, JiniService newPrimarySlave) {
			super("Primary Slave Change");
			this.oldPrimarySlave = oldPrimarySlave;
			this.newPrimarySlave = newPrimarySlave;
		}
		
		void doIssueNotification(JiniGraphListener listener) throws ConnectException, RemoteException {
			listener.primarySlaveChanged(oldPrimarySlave, newPrimarySlave);
		}
	}



}
