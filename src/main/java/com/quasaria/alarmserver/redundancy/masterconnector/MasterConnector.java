/*
 * Keeps one RMI client connection to a master alarm server and hands out a remote reference to it.
 * start records the target, drops any existing connection, then builds an RMIServerConnector,
 * initializes it under a 10000 ms TimedActivity and registers the stored listeners with its remote
 * client. Whether the connector counts as started depends only on masterConnection being non-null;
 * shutdown and a failed initialization both leave it null. Connecting and disconnecting both go
 * through TimedActivity, so a hung remote call waits at most the 10000 ms period.
 */
package com.quasaria.alarmserver.redundancy.masterconnector;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.stubs.client.listeners.VLRemoteImageListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteRedunantServerListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteUnicastListener;
import com.quasaria.prod.util.IActivity;
import com.quasaria.prod.util.IExposedHost;
import com.quasaria.prod.util.ITimedActivityResult;
import com.quasaria.prod.util.RMIServerConnector;
import com.quasaria.prod.util.TimedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MasterConnector implements IMasterConnector {

	private Logger logger;
	
	private RMIServerConnector masterConnection;
	/**
	 * Activation and image-update listeners share this one list; startRMIClient registers every
	 * entry with the master's remote client as a VLRemoteUnicastListener.
	 */
	private List activationListeners;
	/**
	 * Target of the latest start, kept even if that start then fails to connect; shutdown clears
	 * it.
	 */
	private IMasterServerInfo currentMasterServer;

	private IExposedHost exposedHost;
	private int systemIdentifier;
	
	public MasterConnector(IExposedHost exposedHost, int systemIdentifier) {
		this.logger = Logger.getLogger(MasterConnector.class.getName());
		
		this.systemIdentifier = systemIdentifier;
		this.exposedHost = exposedHost;
		this.activationListeners = new ArrayList();
	}

	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#addImageUpdateListener(com.quasaria.prod.stubs.client.listeners.VLRemoteImageListener)
	 */
	public void addImageUpdateListener(VLRemoteImageListener imageUpdateNotificationHandler) {
		// Goes into the same list as activation listeners, so image listeners are registered in
		// the same loop at start.
		activationListeners.add(imageUpdateNotificationHandler);
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#removeImageUpdateListener(com.quasaria.prod.stubs.client.listeners.VLRemoteImageListener)
	 */
	public void removeImageUpdateListener(VLRemoteImageListener imageUpdateNotificationHandler) {
		activationListeners.remove(imageUpdateNotificationHandler);
	}
	
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#addActivationListener(com.quasaria.prod.stubs.client.listeners.VLRemoteRedunantServerListener)
	 */
	public void addActivationListener(VLRemoteRedunantServerListener serverActivationRequestHandler) {
		activationListeners.add(serverActivationRequestHandler);
	}

	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#removeActivationListener(com.quasaria.prod.stubs.client.listeners.VLRemoteRedunantServerListener)
	 */
	public void removeActivationListener(VLRemoteRedunantServerListener serverActivationRequestHandler) {
		activationListeners.remove(serverActivationRequestHandler);
	}

	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#start(com.quasaria.prod.jini.service.IMasterServerInfo)
	 */
	public void start(IMasterServerInfo masterServer) throws Exception {
		logger.info("Starting master connector: " + masterServer);
		
		// When reconnecting, shutdown tears down the old connection and also clears
		// currentMasterServer, which is why the new target is assigned only after it.
		if (isStarted()) {
			shutdown();
		}
		
		this.currentMasterServer = masterServer;
		
		// Always true at this point, since shutdownRMIClient nulls masterConnection whatever the
		// outcome of the shutdown.
		if (!isStarted()) {
			startRMIClient(masterServer);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#isStarted()
	 */
	public boolean isStarted() {
		logger.info("Performing is started check...");
		return this.masterConnection != null;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#isStopped()
	 */
	public boolean isStopped() {
		return !isStarted();
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#shutdown()
	 */
	public void shutdown() {
		// Cleared before the connection check, so the target is forgotten even when no connection
		// exists.
		this.currentMasterServer = null;
		
		logger.info("Shutdown...");
		if (!isStopped()) {
			logger.info("Calling Shutdown...");
			shutdownRMIClient();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#getMasterAlarmServer()
	 */
	public RemoteAlarmServerInt getMasterAlarmServer() {
		if (this.masterConnection != null) {
			return this.masterConnection.getQuasariaRMIServer();
		}
		return null;
	}

	
	/* (non-Javadoc)
	 * @see com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector#getMasterServerInfo()
	 */
	public IMasterServerInfo getMasterServerInfo() {
		return this.currentMasterServer;
	}
	
	private void startRMIClient(IMasterServerInfo masterServer) throws Exception {
		logger.info("startRMIClient...");
		// Rejected before any connector is built, so masterConnection stays null and the connector
		// stays stopped.
		if (masterServer == null) {
			String msg = "RedundancyManager: startRMIClient: could not start RMI Client: master server was null.";
			this.logger.severe(msg);
			throw new Exception(msg);
		}

		logger.info("creating rmi server connector...");
		// Assigned before initialization, so if initialization throws or times out, the
		// connection is shut down and cleared before the exception is rethrown.
		this.masterConnection = new RMIServerConnector(exposedHost, this.systemIdentifier);
		logger.info("rmi server connector created");

		try {
			initializeConnection(masterServer);
		} catch (Exception e) {
			// Tears down the half-built connection and nulls masterConnection, so isStarted is
			// already false when the caller sees the error.
			shutdownRMIClient();
			throw e;
		}
		logger.info("connection initialized");
		
		// register every stored listener with the remote client of the master
		RemoteClientCallbackInt remoteClient = this.masterConnection.getRemoteClient();
		// Only listeners present now are registered; ones added while connected reach the remote
		// client at the next start, and removing from the list does not unregister them remotely.
		for(int x = 0; x < this.activationListeners.size(); x++) {
			remoteClient.addRemoteClientListener((VLRemoteUnicastListener)this.activationListeners.get(x));
		}
	}
	
	/**
	 * Completing normally simply returns. A timeout becomes a new Exception with a fixed message,
	 * while any other failure rethrows the exception the activity caught, so start's caller sees
	 * the original cause.
	 */
	private void initializeConnection(final IMasterServerInfo masterServer) throws Exception {
		logger.info("initializing connection");
		IActivity connectionInitializer = new IActivity() {

			public String getDescription() { return "Master Connection Initializer"; }

			public void execute() throws Exception {
				int clientType = 11;
				// Reads the masterConnection field when the activity runs, so startRMIClient must
				// assign it before calling initializeConnection.
				masterConnection.initializeConnection(clientType, masterServer.getHost(), masterServer.getPort());
			}
			
		};
		
		long waitPeriod = 10000;
		TimedActivity timedActivity = new TimedActivity(connectionInitializer, waitPeriod);
		ITimedActivityResult result = timedActivity.performActivity();
		if (!result.didActivityCompleteNormally()) {
			if (result.didActivityTimeout()) {
				throw new Exception("Master Connection Initialization timed out!");
			} else {
				throw result.getCaughtActivityException();
			}
		}
	}
	
	private void shutdownRMIClient() {
		
		IActivity clientShutdownActivity = new IActivity() {
			
			public String getDescription() { return "Shutdown RMI Client connection to Master"; }

			public void execute() throws Exception {
				logger.info("Shutting down RMI Client connection to master");
				masterConnection.shutdownClient();
				logger.info("RMI Client Shutdown");
			}
			
		};
		
		// A timeout is only logged. A shutdown that throws is logged but not rethrown.
		long waitPeriod = 10000;
		TimedActivity timedActivity = new TimedActivity(clientShutdownActivity, waitPeriod);
		ITimedActivityResult result = timedActivity.performActivity();
		if (!result.didActivityCompleteNormally()) {
			
			if (result.didActivityTimeout()) {
				this.logger.severe("RMI Client Shutdown attempt timed out");
			} else {
				this.logger.severe("RMI Client Shutdown attempt failed: " + result.getCaughtActivityException());
			}
		}
		// Cleared even after a timeout or failure, so the connector reports stopped and a later
		// start builds a fresh connector.
		masterConnection = null;
	}

}
