/*
 * Stops the alarm server's managed processes in a fixed order and reports progress to registered
 * ShutdownProgressListeners. When it is built, it hooks an inner handler onto the process manager,
 * so each process deregistration event is passed on to the listeners and then logged.
 * shutdownServer first tells listeners how many process items exist, stops the fail manager and
 * notifies clients, then stops redundancy, the Jini starter, SQL and the master processes, writes
 * the configuration and reports completion. The listener list is shared by the add and remove
 * methods, the notify methods and the inner handler.
 */
package com.quasaria.alarmserver.lifecycle.shutdown;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.displayprocess.ProcessFailManager;
import com.quasaria.alarmserver.handler.ClientHandler;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessAdapter;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.process.manager.ProcessMonitor;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class AlarmServerStopper implements IProcessConstants, IServerStopper {
	
	private Logger logger = Logger.getLogger(AlarmServerStopper.class.getName());

	private List shutdownProgressListeners;
	
	private ProcessStopHandler processStopHandler;
	private IProcessManager processManager;
	private ProcessMonitor processMonitor;
	private ClientHandler clientHandler;
	private ProcessFailManager processFailManager;
	private IAlarmServerConfig alarmServerConfig;

	public AlarmServerStopper(IProcessManager processManager, ProcessMonitor processMonitor,ClientHandler clientHandler, ProcessFailManager processFailManager, IAlarmServerConfig alarmServerConfig) {
		this.processManager = processManager;
		this.processMonitor = processMonitor;
		this.clientHandler = clientHandler;
		this.processFailManager = processFailManager;
		this.alarmServerConfig = alarmServerConfig;
		
		this.shutdownProgressListeners = new ArrayList();
		
		this.processStopHandler = new ProcessStopHandler();
		// The handler is registered once, here, so it passes on every deregistration event the
		// manager sends, whenever it occurs, not only during shutdownServer.
		processManager.addListener(this.processStopHandler);
	}

	public void addShutdownProgressListener(ShutdownProgressListener shutdownProgressListener) {
		this.shutdownProgressListeners.add(shutdownProgressListener);
	}

	public void removeShutdownProgressListener(ShutdownProgressListener shutdownProgressListener) {
		this.shutdownProgressListeners.remove(shutdownProgressListener);
	}

	/**
	 * Shutdown the server	<br>
	 * posts events regarding progress of the server shutdown	<br>
	 * +	<br>
	 * 1. Signal to the clients that the server is shutting down	<br>
	 * 2. Stop the redundancy manager	<br>
	 * 3. Shutdown Jini	<br>
	 * 4. Shutdown the SQL server	<br>
	 * 5. Shutdown master processes	<br>
	 * 6. Shutdown the configuration	<br>
	 */
	public void shutdownServer() {
		notifyShutdownStarted();
		ServerTextMessenger.serverTextMsg("Alarm Server shutdown initiated");
		// Processes going down on purpose are no failures to show.
		shutdownFailManager();
		
		// Clients are told before any process is stopped; if sending fails, the failure is only
		// logged and shutdown goes on.
		clientServerShutdown();	
		
		// The boolean results of these shutdown calls are ignored, so a false from one step does
		// not stop the steps after it.
		shutdownRedundancyManager();
		shutdownJiniStarter();
		shutdownSqlServer();

		shutdownMasterProcesses();
		
		//writes the recent configuration
		try {
			// The configuration is written only after every process step, and an exception here is
			// logged so that completion listeners are still notified.
			alarmServerConfig.shutdown();
		} catch (Exception ex) {
			logger.severe("AlarmServerStopper: exception in config writing :"
					+ ex.getMessage());
		}
		
		ServerTextMessenger.serverTextMsg("Alarm Server shutdown complete");
		
		notifyShutdownCompletion();
	}

	public void shutdownMasterProcesses(){		
		// Processes stop in this order, with logging first and the third-party system last.
		shutdownLogger();
		shutdownDBAdmin();
		shutdownEmail();
		shutdownDispatchServer();
		shutdownServerServiceRemotingSystem();
		shutdownRMIServer();
		shutdownTimer();
		shutdownNCPSystem();
		shutdownMVPAck();
		shutdownThirdPartySystem();
	}
	
	public ProcessMonitor getProcessMonitor(){
		return processMonitor;
	}
	
	/**
	 * Sends a SHUTDOWN callback to clients
	 */
	public void clientServerShutdown() {
		try {
			logger.info("AlarmServerStopper: Sending SHUTDOWN callback to registered clients.");
			ServerTextMessenger.serverTextMsg("Disengaging Registered Clients");
			// Clients receive a single request that carries the SERVER_SHUTDOWN_CALLBACK code
			// through the client handler.
			clientHandler.sendServerRequestToClients(new RemoteClientRequest(RemoteClientCallbackInt.SERVER_SHUTDOWN_CALLBACK));			
		} catch(Exception ex) {
			logger.severe("Failed to de-register from clients: "+ex.toString());
		}
	}
	
	public boolean shutdownLogger() {
		return processManager.shutdown(SERVICE_LOGGING_SERVER);
	}
	
	/**
	 * A null fail manager is skipped, and the method returns true in both cases.
	 */
	public boolean shutdownFailManager() {
		if(this.processFailManager != null) {
			this.processFailManager.shutdownFailManagerThread();
		}
		return true;
	}
	
	private boolean shutdownTimer() {
		return processManager.shutdown(SERVICE_TIME_SERVER);
	}
	
	private boolean shutdownSqlServer() {
		return processManager.shutdown(SERVICE_MYSQL_SERVER);
	}
	
	private boolean shutdownEmail() {
		return processManager.shutdown(SERVICE_EMAIL_SERVER);
	}
	
	private boolean shutdownNCPSystem() {
		return processManager.shutdown(SERVICE_NCP_SERVER);
	}
	
	private boolean shutdownDBAdmin() {
		return processManager.shutdown(SERVICE_DBADMIN_SERVER);
	}
	
	private boolean shutdownRedundancyManager() {
		return processManager.shutdown(SERVICE_REDUNDANCY_SERVER);
	}
	
	private boolean shutdownJiniStarter() {
		return this.processManager.shutdown(SERVICE_JINI_STARTER);
	}
	
	private boolean shutdownDispatchServer() {
		return processManager.shutdown(SERVICE_DISPATCH_SERVER);
	}
	
	private boolean shutdownRMIServer() {
		return processManager.shutdown(SERVICE_RMI_SERVER);
	}
	
	private boolean shutdownMVPAck() {
		return processManager.shutdown(SERVICE_MVP_ACK_SERVER);
	}
	
	private boolean shutdownThirdPartySystem() {
		return processManager.shutdown(SERVICE_THIRD_PARTY_SERVER);
	}
	
	private boolean shutdownServerServiceRemotingSystem() {
		return processManager.shutdown(SERVICE_SERVER_SERVICE_REMOTING);
	}
	
	private void notifyShutdownStarted() {
		// The count is read before any process is stopped, so listeners get the full number of
		// items to measure progress against.
		int processItemCount = processManager.getProcessItemCount();
		for(int x=0;x<this.shutdownProgressListeners.size();x++) {
			((ShutdownProgressListener)shutdownProgressListeners.get(x)).shutdownStarted(processItemCount);
		}
	}
	
	private void notifyShutdownCompletion() {
		for(int x=0;x<this.shutdownProgressListeners.size();x++) {
			((ShutdownProgressListener)shutdownProgressListeners.get(x)).shutdownCompleted();
		}
	}
	
	private class ProcessStopHandler extends ProcessAdapter {
		
		/* (non-Javadoc)
		 * @see com.quasaria.prod.process.manager.ProcessAdapter#processWillBeDeregistered(com.quasaria.prod.process.manager.ProcessItem)
		 */
		public void processWillBeDeregistered(ProcessItem processItem) {
			// Runs before the manager deregisters the item, so listeners see each process while it
			// is still registered.
			for(int x=0;x<shutdownProgressListeners.size();x++) {
				((ShutdownProgressListener)shutdownProgressListeners.get(x)).shuttingDownProcess(processItem);
			}
		}

		/* (non-Javadoc)
		 * @see com.quasaria.prod.process.manager.ProcessAdapter#processDeregistered(com.quasaria.prod.process.manager.ProcessItem)
		 */
		public void processDeregistered(ProcessItem processItem) {
			// Logged only after deregistration, as the second event for the same process item.
			logger.info("AlarmServerStopper: Process shutdown: "+processItem.getProcessName());
		}
		
	}
	
}
