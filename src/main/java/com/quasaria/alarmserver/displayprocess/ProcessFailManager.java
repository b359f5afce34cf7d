package com.quasaria.alarmserver.displayprocess;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.prod.process.manager.ProcessHelper;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.logging.Logger;

/**
 * A class that displays a dialog indicating when a process goes down; the
 * name of the failed process is passed to the fail thread for display.
 * 
 */
public class ProcessFailManager extends ProcessAdapter {
	private Logger logger = Logger.getLogger(ProcessFailManager.class
			.getName());

	private ProcessFailThread processFailThread;
	/**
	 * Must be set before init(), because the thread and its dialog are built with this frame.
	 */
	private AlarmServerFrame alarmServerFrame;

	/**
	 * The alarm server class
	 * 
	 * @param alarmServerFrame
	 */
	public void setAlarmServerFrame(AlarmServerFrame alarmServerFrame) {
		logger.info("init process manager ");
		this.alarmServerFrame = alarmServerFrame;
	}

	public void init() {
		initProcessFailThread();
	}

	/**
	 * Passes the name of a process that entered the critical state to the
	 * fail thread, in the order the processes went down.
	 */
	public void processStateChanged(Integer iProcessId, int iState) {

		// Only state 0 counts. Reports arriving before init() or after shutdown are dropped
		// because the thread is null.
		if (isCriticalState(iState)) {

			logger.info("===> Add failed process name to thread");
			if (processFailThread != null) {
				alarmServerFrame.updateColorServerDisplay();
				processFailThread
						.updateProcessFailDialog(getProcessName(iProcessId));

			}
		}
	}

	/**
	 * @return true if state is the critical value "0"
	 */
	private boolean isCriticalState(int state) {
		if (state == ProcessItem.UNKNOWN_STATE) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves the process's name
	 * 
	 * @param iProcessId
	 *            the process Id to get name of
	 * @return String the process' name
	 */
	private String getProcessName(Integer iProcessId) {
		return ProcessHelper.getExternalNameForProcessID(iProcessId);
	}

	/**
	 * Starts the process fail thread that shows the display
	 */
	private void initProcessFailThread() {
		// Repeated init() calls start only one thread.
		if (processFailThread == null) {
			processFailThread = new ProcessFailThread(alarmServerFrame);
			processFailThread.start();
			logger.info("===> START process fail thread");
		}

	}

	/**
	 * stops the thread that runs the fail process display frame Set the
	 * processFailThread to null
	 */
	public void shutdownFailManagerThread() {

		// Requires init() first. A second call without init() in between fails on the null field.
		processFailThread.shutdown();
		logger.severe("===> processFailThread = null");
		processFailThread = null;
	}

}
