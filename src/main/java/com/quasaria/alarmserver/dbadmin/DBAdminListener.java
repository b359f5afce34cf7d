package com.quasaria.alarmserver.dbadmin;

/**
 * Handles DBAdmin Events.
 */
public interface DBAdminListener
{
	/** Indicates that the DBAdmin backup has began */
	void backupStarted(String msg); 
	
	/** Indicates the backup status */
	void backupStatus(String msg);
	
	/** Indicates that the DBAdmin process failed */
	void backupFailed(String failureMessage);

	/** Indicates that  the DBAdmin process has completed */
	void backupCompleted(String bkupLoc, String familyLoggerBkupLoc);
	
	/** General warning */
	void warning(String warningMsg);
	
	/** Reports the Audit Log move stats */
	void auditLogsUpdated(int iMoved);
	
	/** Reports the Alarm Log move stats */
	void alarmLogUpdated(int iMoved);
}
