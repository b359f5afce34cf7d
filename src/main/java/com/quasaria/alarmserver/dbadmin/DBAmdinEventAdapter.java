/*
 * Implements every DBAdminListener callback with an empty body, so a subclass overrides only the
 * events it handles.
 */
package com.quasaria.alarmserver.dbadmin;

public class DBAmdinEventAdapter implements DBAdminListener
{
	public void backupStarted(String msg){}
	
	public void backupStatus(String msg){}
	
	public void backupFailed(String failureMessage){}
	
	public void backupCompleted(String bkupLoc, String familyLoggerBkupLoc){}
	
	public void warning(String warningMsg){}
	
	public void auditLogsUpdated(int iMoved){}
	
	public void alarmLogUpdated(int iMoved){}

}
