/*
 * Answers alarm-server status queries by delegating to a process manager and an alarm logger given
 * at construction. Each service's state-change time is looked up by a process constant and
 * formatted as a date and time string, or as a shutdown marker when no status date is recorded.
 * Buffer, log and unknown-log counts, and buffer clearing, pass straight to the logger.
 */
package com.quasaria.alarmserver.managers;

import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.alarmserver.managers.systemstatistics.AlarmServerStatisticsInterface;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;

import java.sql.Date;
import java.sql.Time;

/**
 * InformationManager is a class used for returning information about various Alarm Server processes. 
 */
public class InformationManager implements AlarmServerStatisticsInterface
{	
	private IAlarmLogger alarmLogger = null;
	private IProcessManager processManager = null;

	/**
	 * Constructor accepts an AlarmLogger and a ProcessManager as parameters.
	 * 
	 * @param logger
	 * @param processManager
	 */
	public InformationManager(IAlarmLogger logger, IProcessManager processManager) {
		
		this.alarmLogger = logger;
		this.processManager = processManager;
	}

	public String getStateChangedDateForRMIService() {
		// The process item for the constant must exist, because getLastStatusDate dereferences it
		// without a null check.
		return getLastStatusDate(processManager.getProcessItem(IProcessConstants.SERVICE_RMI_SERVER));
	}

	public String getStateChangedDateForSQLService() {
		return getLastStatusDate(processManager.getProcessItem(IProcessConstants.SERVICE_MYSQL_SERVER));
	}

	public String getStateChangedDateForDBAdminService() {
		return getLastStatusDate(processManager.getProcessItem(IProcessConstants.SERVICE_DBADMIN_SERVER));
	}

	public String getStateChangedDateForEmailService() {
		return getLastStatusDate(processManager.getProcessItem(IProcessConstants.SERVICE_EMAIL_SERVER));
	}
	
	public String getStateChangedDateForLoggingService() {
		return getLastStatusDate(processManager.getProcessItem(IProcessConstants.SERVICE_LOGGING_SERVER));
	}

	public int getAlarmBufferSize() {
		return getBufferSizeCount();
	}
	
	/**
	 * Unlike getBufferSizeCount, these three call the logger directly, so they require a non-null
	 * logger.
	 */
	public int getLogCount() {
		return alarmLogger.getLogCount();
	}
	
	public int getUnknownLogCount() {
		return alarmLogger.getUnknownLogCount();
	}
	
	public void clearLoggersBuffer() {
		alarmLogger.emptyBuffer();
	}
	
	public int getBufferSizeCount() {
		if( alarmLogger != null ) {

			return alarmLogger.getBufferSize();
		}
		else {
			return 0;
		}
	}

	private String getLastStatusDate(ProcessItem pi) {
		if (pi.getLastStatusDate() == null)
			return("<Shutdown>");
		else {	
			// Both parts come from the same instant through the java.sql toString forms, giving
			// text like "yyyy-mm-dd, hh:mm:ss" in the JVM's default time zone.
			return(new Date(pi.getLastStatusDate().getTime()) + ", " + new Time(pi.getLastStatusDate().getTime()));
		}
	}
}
