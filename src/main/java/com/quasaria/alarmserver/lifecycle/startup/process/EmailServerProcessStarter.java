/*
 * Starts the built-in email dispatcher only when the license reports NCP support disabled, and
 * registers the email process item with the process manager in every case. When NCP support is
 * enabled, the item is registered without a monitor object and with its status unchanged. The
 * dispatcher is cached after the first lookup, so later calls restart it with the process item
 * instead of looking it up again. Lookup or startup failures are logged and stored as the item's
 * status message.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.email.IEmailDispatcher;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 *  Basic built-in email server.  Only starts if NCP support is disabled
 *
 */
public class EmailServerProcessStarter implements IProcessStarter, BeanFactoryAware {

	private Logger logger = Logger.getLogger(EmailServerProcessStarter.class.getName());

	private IProcessManager processManager;
	private IEmailDispatcher emailServer;
	private BeanFactory beanFactory;
	private ILicenseManager licenseManager;

	/**
	 * Instantiates the EmailServerProcessStarter with the given processManager and licenseManager
	 * @param processManager
	 * @param licenseManager
	 */
	public EmailServerProcessStarter(IProcessManager processManager, ILicenseManager licenseManager) {
		this.processManager = processManager;
		this.licenseManager = licenseManager;
	}

	/*
	 *
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() {
		ProcessItem emailProcessItem = (ProcessItem) beanFactory.getBean("emailProcessItem");

		// With NCP support enabled, this whole block is skipped and only the registration below
		// runs.
		if (!licenseManager.getLicense().isNCPSupportEnabled()) {
			try {
				// The first call fetches and starts the dispatcher, and later calls restart the
				// cached instance; the field stays set even if startDispatcher threw.
				if (this.emailServer == null) {
					this.emailServer = (IEmailDispatcher) beanFactory.getBean("emailServer");
					this.emailServer.startDispatcher();
				} else {
					this.emailServer.restart(emailProcessItem);
				}

				// This runs only after the dispatcher has started or restarted; if the lookup
				// throws, the monitor object is never set and the status message holds the error.
				beanFactory.getBean("emailManager");// loads the email manager bean
				emailProcessItem.setMonitorObject(this.emailServer);
				emailProcessItem.clearStatusMessage();
			} catch (Exception ex) {
				String em = "Could not start Email Server Process: " + ex.toString();
				logger.log(Level.SEVERE, em);
				emailProcessItem.setStatusMessage(em);
			}
		}

		processManager.addProcessItem(emailProcessItem);
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;


	}

}
