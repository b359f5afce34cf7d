/*
 * Registers the database admin process with the process manager, after adding a monitor listener
 * to the admin bean and running that bean on its own named thread. The bean factory must be set
 * through setBeanFactory before start is called, because start reads every bean from it. The
 * process item is added to the process manager whether startup succeeds or fails; a failure marks
 * the item with the unknown state and puts the error in its status message.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.dbadmin.QuasariaDBAdmin;
import com.quasaria.alarmserver.dbadmin.QuasariaDBAdminMonitor;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Starts the DBAdmin server process
 *
 */
public class DBAdminProcessStarter implements IProcessStarter, BeanFactoryAware {

	private Logger logger = Logger.getLogger(DBAdminProcessStarter.class.getName());

	private IProcessManager processManager;
	private BeanFactory beanFactory;

	public DBAdminProcessStarter(IProcessManager processManager) {
		this.processManager = processManager;
	}

	/*
	 *
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() {
		// The item is fetched outside the try block so the catch block and the final registration
		// can use it; if this lookup throws, start propagates the exception and nothing is
		// registered.
		ProcessItem dbAdminProcess = (ProcessItem) beanFactory.getBean("dbAdminProcessItem");
		QuasariaDBAdmin dbAdmin = null;
		try {
			dbAdmin = (QuasariaDBAdmin) beanFactory.getBean("dbAdmin");
			QuasariaDBAdminMonitor quasariaAdmin = (QuasariaDBAdminMonitor) beanFactory.getBean("dbAdminMonitor");
			// The listener is attached before the thread starts, so the monitor receives events
			// from the first moment the admin runs.
			dbAdmin.addDBAminListener(quasariaAdmin);
			dbAdminProcess.setMonitorObject(dbAdmin);

			// The thread runs whatever was just set as the monitor object, so the admin bean must
			// implement Runnable; otherwise the cast throws and the catch block records the
			// failure.
			Thread thread = new Thread((Runnable) dbAdminProcess.getMonitorObject(), "DBAdmin Thread");
			thread.start();
			dbAdminProcess.clearStatusMessage();
		} catch (Exception ex) {
			String errorMessage = "Could not start DB Admin: " + ex.toString();
			logger.severe("startDBAdmin: " + errorMessage);

			dbAdminProcess.setCurrentState(ProcessItem.UNKNOWN_STATE);
			dbAdminProcess.setStatusMessage(errorMessage);
		}

		processManager.addProcessItem(dbAdminProcess);
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;


	}

}
