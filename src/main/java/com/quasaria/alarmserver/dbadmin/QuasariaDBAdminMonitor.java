package com.quasaria.alarmserver.dbadmin;

import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.handler.GeneralHandler;
import com.quasaria.alarmserver.handler.IAlarmHandler;
import com.quasaria.prod.audit.IAuditLogger;

/**
 * A class that will notify the client of its behaviour.
 *
 */
public class QuasariaDBAdminMonitor implements DBAdminListener {

	private GeneralHandler generalHandler;
	private IAlarmHandler alarmHandler;
	private IAuditLogger auditLogger;
	/**
	 * Not set by the constructor. setClientMessenger must be called before any backup or warning
	 * callback, because those use it without a check.
	 */
	private IClientMessenger clientMessenger;

	/**
	 * Create an instance of the {@link QuasariaDBAdminMonitor}
	 * @param generalHandler used to refresh the clients' audit logs
	 * @param alarmHandler
	 * @param auditLogger
	 */
	public QuasariaDBAdminMonitor(GeneralHandler generalHandler, IAlarmHandler alarmHandler, IAuditLogger auditLogger) {
		this.generalHandler = generalHandler;
		this.alarmHandler = alarmHandler;
		this.auditLogger = auditLogger;
	}
	
	/**
	 * Client messenger
	 * @param clientMessenger to set
	 */
	public void setClientMessenger(IClientMessenger clientMessenger) {
		this.clientMessenger = clientMessenger;
	}
	
	
	@Override
	public void backupStarted(String msg) {
		clientMessenger.sendMessage(msg);
	}


	@Override
	public void backupStatus(String msg) {
		clientMessenger.sendMessage(msg);
	}

	@Override
	public void backupFailed(String failureMessage) {
		clientMessenger.sendMessage(failureMessage);
	}

	/**
	 * Clients hear of completion first. The audit entry then records the detailed message, and
	 * clients refresh their alarm data last.
	 */
	@Override
	public void backupCompleted(String msg, String detailedMsg) {
		clientMessenger.sendMessage(msg);
		auditLogger.log("DBAdmin backup complete", detailedMsg);
		alarmHandler.clientAlarmDBUpdate();
	}

	@Override
	public void warning(String warningMsg) {
		clientMessenger.sendMessage(warningMsg);
	}

	/**
	 * The moved count is not passed on, so clients reload the whole log.
	 */
	@Override
	public void auditLogsUpdated(int iMoved) {
		generalHandler.clientAuditLogRefresh();
		
	}

	@Override
	public void alarmLogUpdated(int iMoved) {
		alarmHandler.clientLogRefresh();
		
	}

}
