/*
 * Sets up Jini discovery and registers a process item for the Jini starter. When discovery is off
 * in the configuration nothing is started, but the item is still added to the process manager.
 * With discovery on, start installs a static service handle that reports the license string,
 * initialises the Jini manager and runs a JiniStarter. Without redundancy it also attaches a
 * listener to the server starter, so the master service is published once server startup
 * completes. A failure is recorded on the item and rethrown, so in that case the item is never
 * added to the process manager.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.AlarmServerConfig;
import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.jini.JiniStarter;
import com.quasaria.alarmserver.lifecycle.startup.IServerStarter;
import com.quasaria.alarmserver.lifecycle.startup.StartupProgressAdapter;
import com.quasaria.prod.jini.JiniServer;
import com.quasaria.prod.jini.service.util.IServiceInfoProvider;
import com.quasaria.prod.jini.service.util.ServiceHandle;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Logger;

/**
 * Starts a JiniManager thread process
 *
 */
public class JiniProcessStarter implements IProcessStarter {

	private Logger logger = Logger.getLogger(JiniProcessStarter.class.getName());

	private IProcessManager processManager;
	private IServerStarter serverStarter;

	private JiniManager jiniManager;
	private ILicenseManager licenseManager;
	private AlarmServerConfig alarmServerConfig;

	/**
	 * Instantiates the JiniProcessStarter with given process manager, server starter, jiniManager,
	 * license manager and config
	 *
	 * @param processManager
	 * @param serverStarter
	 * @param jiniManager
	 * @param licenseManager
	 * @param alarmServerConfig
	 */
	public JiniProcessStarter(IProcessManager processManager, IServerStarter serverStarter,
			JiniManager jiniManager,
			ILicenseManager licenseManager, AlarmServerConfig alarmServerConfig) {

		this.processManager = processManager;
		this.serverStarter = serverStarter;
		this.jiniManager = jiniManager;
		this.licenseManager = licenseManager;
		this.alarmServerConfig = alarmServerConfig;
	}

	/*
	 *
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() throws Exception {
		logger.info("QuasariaAlarmServer: Starting Jini Starter");

		// The item is created before the try block so the catch block can mark it unknown before
		// rethrowing.
		ProcessItem jiniProcessItem = processManager.createProcessItem(IProcessConstants.SERVICE_JINI_STARTER);
		try {
			if (alarmServerConfig.getDoUseJiniDiscovery()) { // Jini is only loaded when discovery is on
				// The handle is a static field shared through JiniServer, and its provider calls
				// getLicenseString each time service info is requested instead of storing a value
				// now.
				JiniServer.serviceHandle = new ServiceHandle(new IServiceInfoProvider() {
					public Object getServiceInfo() {
						return licenseManager.getLicenseString();
					}
				});

				// The manager is initialised before the JiniStarter is built and before the
				// publishing trigger can call publishMasterService on it.
				jiniManager.init();
				JiniStarter jiniStarter = new JiniStarter(jiniManager, alarmServerConfig);

				// Without redundancy, publish the master service once startup completes
				if (!alarmServerConfig.getDoUseRedundancy()) {
					// The instance is not kept in a variable: its constructor registers it as a
					// startup progress listener, and that registration keeps it reachable until it
					// removes itself. It is registered before jiniStarter.startup() runs.
					new JiniServicePublishingTrigger(jiniManager, serverStarter);
				}

				jiniStarter.startup();
				jiniProcessItem.setMonitorObject(jiniStarter);

				jiniProcessItem.setCurrentState(ProcessItem.RUNNING_STATE);
				jiniProcessItem.clearStatusMessage();
			}
		} catch (Exception ex) {
			String em = "Could not start Jini Starter: " + ex.toString();
			logger.severe("QuasariaAlarmServer: startJiniStarter: " + em);
			jiniProcessItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
			jiniProcessItem.setStatusMessage(em);
			// Rethrowing skips the registration below, so a failed Jini start leaves the item out
			// of the process manager.
			throw ex;
		}
		processManager.addProcessItem(jiniProcessItem);
	}

	/*
	 * Publishes the master service once server startup completes
	 */
	private class JiniServicePublishingTrigger extends StartupProgressAdapter {
		private IServerStarter serverStarter;
		private JiniManager jiniManager;

		/**
		 * The listener is registered with the server starter in the constructor, so creating the
		 * object is all the caller needs to do.
		 */
		public JiniServicePublishingTrigger(JiniManager jiniManager, IServerStarter serverStarter) {
			this.serverStarter = serverStarter;
			this.jiniManager = jiniManager;
			serverStarter.addStartupProgressListener(this);
		}

		/**
		 * A publishing failure is logged and sent as a server text message but never propagated,
		 * so the rest of startup is unaffected.
		 */
		public void startupCompleted() {
			logger.info("MASTER publishing triggered by startup completion");
			try {
				jiniManager.publishMasterService();
			} catch (Exception e) {
				ServerTextMessenger.serverTextMsg("Failed to publish Alarm Server as a service");
				String errorMessage = "Service publishing trigger: Failed to publish master service: " + e.toString();
				logger.severe(errorMessage);
			}
			// The listener removes itself whether or not publishing succeeded, so each
			// registration triggers at most one publish attempt.
			serverStarter.removeStartupProgressListener(this);
		}
	}
}
