/*
 * Starts the alarm server dispatch bean and registers a process item for it. The item is created
 * by the process manager for the dispatch server service, not fetched from the bean factory. On
 * success the item is marked running. On any exception it is marked unknown and gets the error as
 * its status message. In both cases it is added to the process manager, and setBeanFactory must
 * have run before start.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.stubs.alarmserver.AlarmServerDispatch;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Starts the dispatch server process
 *
 */
public class DispatchProcessStarter implements IProcessStarter, BeanFactoryAware {

	private Logger logger = Logger.getLogger(DispatchProcessStarter.class.getName());

	private IProcessManager processManager;
	private BeanFactory beanFactory;

	/**
	 * Instantiates the DispatchProcessStarter with the given processManager
	 * @param processManager
	 */
	public DispatchProcessStarter(IProcessManager processManager) {
		this.processManager = processManager;
	}

	/*
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() {
		// The item is created before the try block so the catch block can update it and
		// registration still happens after a failure.
		ProcessItem dispatchProcessItem = processManager.createProcessItem(IProcessConstants.SERVICE_DISPATCH_SERVER);
		try {
			AlarmServerDispatch dispatchServer = (AlarmServerDispatch) beanFactory.getBean("alarmServerDispatch");

			// The monitor object is set before the server starts, so the item still references the
			// server when dispatchServer.start() throws.
			dispatchProcessItem.setMonitorObject(dispatchServer);
			dispatchServer.start();
			// The running state is reached only when start returns without throwing.
			dispatchProcessItem.setCurrentState(ProcessItem.RUNNING_STATE);
			dispatchProcessItem.clearStatusMessage();
		} catch (Exception ex) {
			String errorMessage = "Could not start Dispatch Server: " + ex.toString();
			logger.log(Level.SEVERE, "startDispatchServer: " + errorMessage);

			dispatchProcessItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
			dispatchProcessItem.setStatusMessage(errorMessage);
		}

		processManager.addProcessItem(dispatchProcessItem);
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;


	}

}
