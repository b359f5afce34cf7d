/*
 * Starts or restarts the alarm timer dispatcher and registers its process item with the process
 * manager. The dispatcher is cached in a field, so the first start looks it up from the bean
 * factory and starts it, while later calls restart that same instance. A failure is logged and
 * written to the item's status message, and the item is registered either way.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.prod.dbadmin.IAlarmTimer;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 *  Starts a DBAdmin Timer Process
 *
 */
public class DBAdminTimerProcessStarter implements IProcessStarter, BeanFactoryAware {

	private Logger logger = Logger.getLogger(DBAdminTimerProcessStarter.class.getName());

	private IProcessManager processManager;
	/**
	 * Set by the first start call's lookup and reused by every later call, even when the first
	 * startDispatcher threw, so a later start then goes to restart.
	 */
	private IAlarmTimer timerDispatch;
	private BeanFactory beanFactory;

	/**
	 * Instantiates the DBAdminTimerProcessStarter with given process manager
	 * @param processManager
	 */
	public DBAdminTimerProcessStarter(IProcessManager processManager) {
		this.processManager = processManager;
	}

	/*
	 *
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() {
		ProcessItem dbAdminTimerProcessItem = (ProcessItem) beanFactory.getBean("dbAdminTimerProcessItem");

		try {
			if (this.timerDispatch == null) {
				this.timerDispatch = (IAlarmTimer) beanFactory.getBean("alarmTimerDispatch");
				this.timerDispatch.startDispatcher();
			} else {
				this.timerDispatch.restart(true);
			}

			dbAdminTimerProcessItem.setMonitorObject(timerDispatch);
			dbAdminTimerProcessItem.clearStatusMessage();
		} catch (Exception ex) {
			String em = "Could not start DBAminTimer Server Process: " + ex.toString();
			logger.log(Level.SEVERE, em);
			// Only the status message records the failure here; the item's current state is not
			// changed.
			dbAdminTimerProcessItem.setStatusMessage(em);
		}

		// Registration runs after both the success path and the failure path.
		processManager.addProcessItem(dbAdminTimerProcessItem);
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

}
