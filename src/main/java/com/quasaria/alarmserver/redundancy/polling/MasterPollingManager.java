/*
 * Turns the health results of a MasterPoller into start, failure and termination events for
 * PollingManagementListener objects. startPolling builds a poller from the interval in
 * IMasterPollingOptions and the shared IMasterConnector, subscribes the inner handler, starts it
 * and then announces the start. The handler is called with each poll result; when the master is
 * reported not alive it stops the poller and passes the error message on. stopPolling detaches the
 * handler, stops the poller and announces termination.
 */
package com.quasaria.alarmserver.redundancy.polling;

import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.alarmserver.redundancy.polling.poller.MasterPoller;
import com.quasaria.alarmserver.redundancy.polling.poller.MasterPollingListener;
import com.quasaria.alarmserver.redundancy.polling.poller.MasterPollingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MasterPollingManager implements IMasterPollingManager {
	private Logger logger;
	
	private IMasterConnector masterConnector;
	private List pollingListeners;
	private IMasterPollingOptions masterPollingOptions;
	/**
	 * Set by startPolling and cleared by stopPolling; a failed poll stops the poller but leaves
	 * this set, so a later stopPolling still sends pollingTerminated.
	 */
	private MasterPoller masterHealthMonitor;
	
	private MasterPollingListener pollingHandler;
	
	public MasterPollingManager(IMasterPollingOptions masterPollingOptions, IMasterConnector masterConnector) {
		this.logger = Logger.getLogger(MasterPollingManager.class.getName());
		
		this.masterConnector = masterConnector;
		this.masterPollingOptions = masterPollingOptions;
		this.pollingListeners = new ArrayList();
		this.pollingHandler = new MasterPollingHandler();
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager#addPollingListener(com.quasaria.alarmserver.redundancy.polling.PollingManagementListener)
	 */
	public void addPollingListener(PollingManagementListener listener) {
		pollingListeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager#removePollingListener(com.quasaria.alarmserver.redundancy.polling.PollingManagementListener)
	 */
	public void removePollingListener(PollingManagementListener listener) {
		pollingListeners.remove(listener);
	}

	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager#startPolling()
	 */
	public void startPolling() {
		// Each call builds a fresh poller, reading the interval from the options at that moment.
		masterHealthMonitor = new MasterPoller(this.masterPollingOptions.getMasterPollingInterval(),
												this.masterConnector);
		masterHealthMonitor.addPollingListener(pollingHandler);
		
		masterHealthMonitor.start();
		
		// Sent after start, and the first poll runs at once on the timer thread, so a poll result
		// may arrive before listeners hear pollingStarted.
		notifyPollingStarted();
	}


	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager#stopPolling()
	 */
	public void stopPolling() {
		// The field is cleared after stopping, so a second stopPolling notifies nobody again.
		if (this.masterHealthMonitor != null) {
			// The poller copies its listener list at each notification, so this removal applies to
			// every notification made after it.
			this.masterHealthMonitor.removePollingListener(pollingHandler);
			this.masterHealthMonitor.stop();
			this.masterHealthMonitor = null;
			notifyPollingStopped();
		}
	}
	
	
	private void notifyPollingStarted() {
		for(int x = 0; x < pollingListeners.size(); x++) {
			((PollingManagementListener)pollingListeners.get(x)).pollingStarted();
		}
	}
	
	private void notifyPollingFailure(String message) {
		for(int x = 0; x < pollingListeners.size(); x++) {
			((PollingManagementListener)pollingListeners.get(x)).pollingFailureReported(message);
		}
	}
	
	private void notifyPollingStopped() {
		for(int x = 0; x < pollingListeners.size(); x++) {
			((PollingManagementListener)pollingListeners.get(x)).pollingTerminated();
		}
	}
	
	class MasterPollingHandler implements MasterPollingListener {
		/**
		 * Runs on the poller's timer thread for each poll. An alive result is only logged; a dead
		 * one cancels the timer, ending further polls, and forwards the error message to the
		 * failure listeners.
		 */
		public void pollingComplete(MasterPollingResult pollingResult) {
			logger.info("Polling result received: is master alive and well? " + pollingResult.isAlive());
			
			if (!pollingResult.isAlive()) {
				masterHealthMonitor.stop();
				
				logger.info("Master Pollers Reports the Reason for Failure: " + pollingResult.getErrorMessage());
				
				notifyPollingFailure(pollingResult.getErrorMessage());
			}
		}
	}
}
