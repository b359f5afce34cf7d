/*
 * Serves as the built-in timer listener. On each wake-up it reads the current admin data and fires
 * a backup when the settings call for one, and it passes restart notices to the server text
 * messages and the audit log.
 */
package com.quasaria.alarmserver.dbadmin;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.dbadmin.AlarmTimerListener;
import com.quasaria.prod.dbadmin.DBAdminData;
import com.quasaria.prod.dbadmin.IDBAdmin;

import java.util.logging.Logger;

public class AlarmTimerHandler implements AlarmTimerListener
{
	private IDBAdmin dbAdmin;
	private IAuditLogger auditLogger;

	private Logger logger = Logger.getLogger(AlarmTimerHandler.class.getName());

	public AlarmTimerHandler(IDBAdmin dbAdmin, IAuditLogger auditLogger)
	{
		this.dbAdmin = dbAdmin;
		this.auditLogger = auditLogger;
	}

	public void alarmTimerNotify()
	{
		logger.info("Handling alarm timer notification.");
		
		try
		{
			DBAdminData dbAdminData = dbAdmin.getAdminData();

			// A backup fires only when backups are enabled and at least one trigger, log count or
			// log date, is switched on.
			if(dbAdminData.isEnabledBackup() && 
				(dbAdminData.isEnabledBackupOnLogCount() || dbAdminData.isEnabledBackupOnLogDate()))
			{
				logger.info("Firing DBAdmin Backup");
				dbAdmin.fireBackupEvent();
			}
			else
			{
				logger.info("DBAdminData conditions state that a backup is not currently required.");	
			}
		}
		catch(Exception e)
		{
			// Catching here keeps an exception from reaching the timer thread's listener loop,
			// which has no handler of its own.
			logger.severe("alarmTimerNotify, exception=" + e.getMessage());
		}
	}

	public void notifyListenersOfDBAdminRestarted(String msg)
	{
		ServerTextMessenger.serverTextMsg(msg);
		auditLogger.log(msg, msg);
	}

	public void updateDBAdminNextRunField(String nextRunTime)
	{
	}
}
