/*
 * Starts the MVP acknowledgement manager with its acknowledging flag taken from the system
 * settings table, then registers its process item with the process manager. start fetches the
 * manager and its item from the bean factory and asks isMVPAckEnabled for the current setting. It
 * then sets the manager as the monitor object and starts it. Failures go to the log and to the
 * item's status message, and the item is registered either way.
 */
package com.quasaria.alarmserver.lifecycle.startup.process;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.mvp.managers.IMVPAckManager;
import com.quasaria.prod.mvp.managers.MVPAckManager;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Starts the MVPAckProcess
 *
 */
public class MVPAckProcessStarter implements IProcessStarter, BeanFactoryAware {

	private IProcessManager processManager;
	private ISqlProvider sqlProvider;
	private Logger logger = Logger.getLogger(MVPAckProcessStarter.class.getName());
	private BeanFactory beanFactory;

	/**
	 * Instantiates the MVPAckProcessStarter with given processManager and sqlProvider
	 * @param processManager
	 * @param sqlProvider
	 */
	public MVPAckProcessStarter(IProcessManager processManager, ISqlProvider sqlProvider) {
		this.processManager = processManager;
		this.sqlProvider = sqlProvider;
	}

	/*
	 *
	 * @see com.quasaria.alarmserver.lifecycle.startup.process.IProcessStarter#start()
	 */
	public void start() {
		ProcessItem mvpAckItem = (ProcessItem) beanFactory.getBean("mvpAckManagerProcessItem");
		try {
			IMVPAckManager mvpAckManager = (IMVPAckManager) beanFactory.getBean("mvpAckManager");

			// Give the MVPAckManager the current Ack config...

			mvpAckManager.setAcknowledging(isMVPAckEnabled());

			// The start call below casts the monitor object to the concrete MVPAckManager, so a
			// bean that only implements the interface makes the cast throw, and the catch block
			// records that failure.
			mvpAckItem.setMonitorObject(mvpAckManager);
			((MVPAckManager) mvpAckItem.getMonitorObject()).start();
			mvpAckItem.clearStatusMessage();
		} catch (Exception ex) {
			// The text uses getMessage rather than toString, so the exception class name is not
			// included.
			String errorMessage = "QuasariaAlarmServer: mvpAck process startup failed: " + ex.getMessage();
			logger.log(Level.SEVERE, errorMessage);
			mvpAckItem.setStatusMessage(errorMessage);
		}

		processManager.addProcessItem(mvpAckItem);
	}

	/**
	 * Reads Sys_MVP_Ack from the first row of system_settings and returns true only for the exact
	 * value "Y". For example, "y" or "N" give false, and so do no rows, a null result set, or an
	 * SQLException, which is printed but not rethrown.
	 */
	private boolean isMVPAckEnabled() {
		boolean mvpAckEnabled = false;

		StringBuffer se = new StringBuffer();
		se.append(" select Sys_MVP_Ack from system_settings ");

		ResultSet rs = null;
		try {
			rs = sqlProvider.getSQLConnection().getResultSet(se.toString());
			if (rs != null && rs.next()) {
				String ackValue = rs.getString(1);
				mvpAckEnabled = ackValue.equals("Y");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The result set is closed in the finally block on every path where it was obtained,
			// and a failure while closing is printed and ignored.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return mvpAckEnabled;
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;


	}
}
