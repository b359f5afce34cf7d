/*
 * Writes each graph event a listener receives to log/jini.log as FINE log records, bracketed by
 * BEGIN and end marker lines. The constructor creates the log directory and, once per process, one
 * FileHandler that each instance attaches to the shared named logger. Each callback locks the
 * instance so its lines are logged together, and getDescription turns a service into text without
 * letting an exception escape. Pending-removal events are not logged.
 */
package com.quasaria.prod.jini.graph.logging;

import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.listener.JiniGraphListener;
import com.quasaria.prod.util.SimpleFormatter;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  A JiniMonitor logs Jini graph events to a file
 */
public class JiniMonitor implements JiniGraphListener {

	/**
	 * Every instance gets the same Logger because getLogger returns one logger per name, which is
	 * why the constructor checks for an attached handler.
	 */
	private Logger logger = Logger.getLogger(JiniMonitor.class.getName());
	private static final String LOG_DESTINATION = "log/jini.log";
	/**
	 * The first monitor in the process overwrites log/jini.log instead of appending.
	 */
	private static final boolean DO_APPEND = false;
	/**
	 * The single file handler shared by every JiniMonitor in the process.
	 */
	private static FileHandler fileHandler;

	public JiniMonitor() {
		super();

		try {
			// Create the log directory if it doesn't exist yet.
			File logDirectory = new File("log");
			if (!logDirectory.exists()) {
				logDirectory.mkdir();
			}

			// Locking the class stops two monitors built at the same time from each opening a
			// handler on the same file.
			synchronized (JiniMonitor.class) {
				if (fileHandler == null) {
					FileHandler fh = new FileHandler(LOG_DESTINATION, DO_APPEND);
					fh.setFormatter(new SimpleFormatter());
					fh.setLevel(Level.FINE);
					fileHandler = fh;
				}
				// Without this check each further monitor would add the shared handler again and
				// every record would be written once per monitor.
				if (!Arrays.asList(logger.getHandlers()).contains(fileHandler)) {
					logger.addHandler(fileHandler);
				}
			}
			// Lowers the logger's level so FINE records reach the handler; the default INFO level
			// would drop them.
			logger.setLevel(Level.FINE);
		} catch (SecurityException e) {
			// A failure is only printed; the monitor is still built, and records go to whatever
			// handlers the logger otherwise has.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceAdded(JiniService)
	 */
	public void serviceAdded(JiniService jiniService) throws RemoteException {
		// The instance lock keeps this event's lines contiguous relative to other events on the
		// same monitor, which the handler may deliver on several threads at once; other monitors
		// share the logger but not this lock.
		synchronized (this) {
			logger.log(Level.FINE, "BEGIN Service Added--");
			logger.log(Level.FINE, getDescription(jiniService));
			logger.log(Level.FINE, "--Service Added");
		}
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceWillBeRemoved(JiniService)
	 */
	public void serviceWillBeRemoved(JiniService service) throws RemoteException {
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceRemoved(JiniService)
	 */
	public void serviceRemoved(JiniService jiniService) throws RemoteException {
		synchronized (this) {
			logger.log(Level.FINE, "BEGIN Service Removed--");
			logger.log(Level.FINE, getDescription(jiniService));
			logger.log(Level.FINE, "--Service Removed");
		}
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#serviceUpdated(JiniService, JiniService)
	 */
	public void serviceUpdated(JiniService oldService, JiniService updatedService) throws RemoteException {
		synchronized (this) {
			logger.log(Level.FINE, "BEGIN Service Updated--");
			logger.log(Level.FINE, "Old Service: " + getDescription(oldService));
			logger.log(Level.FINE, "Updated Service: " + getDescription(updatedService));
			logger.log(Level.FINE, "--Service Updated");
		}
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#primaryMasterChanged(JiniService, JiniService)
	 */
	public void primaryMasterChanged(JiniService oldMaster, JiniService newMaster) throws RemoteException {
		synchronized (this) {
			logger.log(Level.FINE, "BEGIN Primary Master Changed--");
			logger.log(Level.FINE, "Old Master:\n" + getDescription(oldMaster));
			logger.log(Level.FINE, "New Master:\n" + getDescription(newMaster));
			logger.log(Level.FINE, "--Primary Master Changed");
		}
	}

	/* (non-Javadoc)
	 * @see com.quasaria.prod.jini.graph.listener.JiniGraphListener#primarySlaveChanged(JiniService, JiniService)
	 */
	public void primarySlaveChanged(JiniService oldSlave, JiniService newSlave) throws RemoteException {
		synchronized (this) {
			logger.log(Level.FINE, "BEGIN Primary Slave Changed--");
			logger.log(Level.FINE, "Old Slave:\n" + getDescription(oldSlave));
			logger.log(Level.FINE, "New Slave:\n" + getDescription(newSlave));
			logger.log(Level.FINE, "--Primary Slave Changed");
		}

	}

	/**
	 * @return the service's full description, "NULL" for no service, or the exception text on failure
	 */
	private String getDescription(JiniService service) {
		try {
			// A null service object makes the call throw a NullPointerException, whose text is
			// returned instead.
			return (service == null) ? "NULL" : service.getServiceObject().getFullDescription();
		} catch (Exception e) {
			return "Exception: " + e.toString();
		}
	}
}
