/*
 * Registers the alarm logger process item with the process manager, with the alarm logger bean
 * attached as its monitor object. Nothing is started here beyond what fetching the bean from the
 * bean factory does. If the lookup fails, the item gets the error as its status message and the
 * unknown state, and it is registered anyway. The bean factory must be set before start is called.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Starts an QuasariaLogger process
 *
 */
public class LoggerProcessStarter implements IProcessStarter, BeanFactoryAware {

	private IProcessManager processManager;
	private Logger logger = Logger.getLogger(LoggerProcessStarter.class.getName());
	private BeanFactory beanFactory;

	/**
	 * Instantiates the LoggerProcessStarter using given process manager
	 * @param processManager
	 */
	public LoggerProcessStarter(IProcessManager processManager) {
		this.processManager = processManager;
	}

	/*
	 *
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() {
		// This lookup is outside the try block, so if it fails start throws and nothing is
		// registered.
		ProcessItem loggerProcessItem = (ProcessItem) beanFactory.getBean("loggerProcessItem");

		try {
			IAlarmLogger quasariaLogger = (IAlarmLogger) beanFactory.getBean("alarmLogger");
			loggerProcessItem.setMonitorObject(quasariaLogger);
			// Clearing the status message removes any earlier failure text that a previous call
			// left on the same bean item.
			loggerProcessItem.clearStatusMessage();
		} catch (Exception ex) {
			String errorMessage = "Could not start Logger: " + ex.toString();
			logger.severe("startLogger: " + errorMessage);
			loggerProcessItem.setStatusMessage(errorMessage);
			loggerProcessItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
		}

		// Registration runs after both success and failure.
		processManager.addProcessItem(loggerProcessItem);
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

}
