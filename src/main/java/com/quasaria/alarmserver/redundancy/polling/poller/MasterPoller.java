/*
 * Polls the master alarm server for its health on a java.util.Timer and reports each outcome to
 * MasterPollingListener objects. start schedules performPoll immediately and then repeatedly,
 * pollingInterval ms apart; each poll sends a health-status request through the connector's
 * current remote reference inside a TimedActivity capped at 30000 ms. A normal reply supplies the
 * result object itself, while a thrown exception or a timeout is turned into a not-alive result
 * carrying a message. stop cancels the timer.
 */
package com.quasaria.alarmserver.redundancy.polling.poller;

import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.IActivity;
import com.quasaria.prod.util.ITimedActivityResult;
import com.quasaria.prod.util.TimedActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class MasterPoller  {
	
	public static final int DEFAULT_POLLING_INTERVAL = 2000;
	
	private Logger logger;
	
	private IMasterConnector masterConnector;
	private long pollingInterval;
	private List pollingListeners;
	private Timer timer;
	
	public MasterPoller(long pollingInterval, IMasterConnector masterConnector) {
		this.logger = Logger.getLogger(MasterPoller.class.getName());
		
		this.masterConnector = masterConnector;
		this.pollingInterval = pollingInterval;
		this.pollingListeners = new ArrayList();

	}

	public long getPollingInterval() {
		return pollingInterval;
	}
	
	public void setPollingInterval(long pollingInterval) {
		// Only read by start, so a change applies from the next start.
		this.pollingInterval = pollingInterval;
	}
	
	public void addPollingListener(MasterPollingListener listener) {
		pollingListeners.add(listener);
	}
	
	public void removePollingListener(MasterPollingListener listener) {
		pollingListeners.remove(listener);
	}
	
	public void start() {
		logger.info("MasterPoller: starting poller");
		
		// A new Timer for each start; its single background thread runs every poll, so polls of
		// one timer never overlap and a slow poll delays the next.
		timer = new Timer();
		
		TimerTask task = new TimerTask() {
			public void run() {
				performPoll();
			}
		};
		
		// Delay 0 runs the first poll at once. With fixed-delay scheduling, an interval of 2000 ms
		// and a poll taking 500 ms give roughly a 1500 ms pause before the next poll.
		timer.schedule(task, 0, pollingInterval);
	}
	
	public void stop() {
		logger.info("MasterPoller: stopping poller");
		// Cancelling lets a poll that is already running finish and notify listeners, but runs no
		// further polls.
		timer.cancel();
	}
	
	private void performPoll() {
		synchronized(this) {
			logger.info("Performing Poll...");
			MasterPollingResult pollingResult = null;
			
			long maxPollPeriod = 30000;
	
			MasterPollingActivity pollingActivity = new MasterPollingActivity();
			TimedActivity timedActivity = new TimedActivity(pollingActivity, maxPollPeriod);
			ITimedActivityResult result = timedActivity.performActivity();
			// On a normal finish the result is whatever the master returned, so its alive flag and
			// message come from the remote side.
			if (result.didActivityCompleteNormally()) {
				logger.info("Polling completed ok");
				
				pollingResult = pollingActivity.getPollingResult();
			} 
			
			if (result.didActivityThrowException()) {
				Exception caughtActivityException = result.getCaughtActivityException();
				pollingResult = new MasterPollingResult();
				pollingResult.setAlive(false);
				pollingResult.setErrorMessage("Could not contact Master Alarm Server: " + caughtActivityException.toString());
			}
			
			if (result.didActivityTimeout()) {
				// With the 30000 ms cap this reads "took longer than 30seconds".
				String msg = "Master Polling Timed Out: (took longer than " + (maxPollPeriod / 1000) + "seconds)";
				
				pollingResult = new MasterPollingResult();
				pollingResult.setAlive(false);
				pollingResult.setErrorMessage(msg);
				
				logger.severe(msg);
			}
			notifyListenersOfResult(pollingResult);
		}
	}
	
	private List getListeners() {
		// Iterating a copy lets a listener add or remove listeners from inside pollingComplete
		// without disturbing the notification loop.
		return new ArrayList(pollingListeners);
	}
	
	private void notifyListenersOfResult(MasterPollingResult pollingResult) {
		List listeners = getListeners();
		Iterator it = listeners.iterator();
		while(it.hasNext()) {
			((MasterPollingListener)it.next()).pollingComplete(pollingResult);
		}
	}
	
	class MasterPollingActivity implements IActivity {
		private MasterPollingResult pollingResult;
		
		public MasterPollingActivity() {
		}
		
		public MasterPollingResult getPollingResult() {
			return pollingResult;
		}
		
		public String getDescription() { return "Master Poller"; }

		public void execute() throws Exception {
			RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REQUEST_HEALTH_STATUS);
			// The connector returns null while disconnected, and the call on the next line then
			// throws.
			RemoteAlarmServerInt masterAlarmServer = masterConnector.getMasterAlarmServer();
			RemoteClientResponse response = masterAlarmServer.sendServerRequest(requestData, false);
			
			// The first element of the health reply is cast directly to MasterPollingResult.
			pollingResult = (MasterPollingResult) response.get(0);
		}
		
	}
}
