package com.quasaria.prod.dbadmin;

public interface IDBAdmin 
{
	/**
	 * Fire a DB Backup event without prompting the user of the backup process.
	 */
	public void fireBackupNow();
	
	/**
	 * Fire a DB Backup Process - with prompting GUI's for the location of a backup file. 
	 */
	public void fireBackupEvent();
	
	/**
	 * Returns the DBAdminData settings that drive backups and alerts.
	 */
	public DBAdminData getAdminData();
}
