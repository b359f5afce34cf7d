/*
 * Declares the settings contract. Column names of the system_settings table double as setting
 * keys: loadSettings fills them, the do* methods read the boolean flags, and saveSystemSettings
 * writes the values back.
 */
package com.quasaria.prod.systemsettings;

public interface ISystemSettingsManager 
{
	/**
	 * Each column name below is also the key under which getSetting and setSetting hold that
	 * column's value.
	 */
	String SETTINGS_TABLE = "system_settings";
	String ID_COL = "Sys_ID";
	String ALERT_BY_POPUP_COL = "Sys_AlertByPopup";
	String BACKUP_ON_LOG_COUNT_COL = "Sys_BackupOnLogCount";    
	String BACKUP_ON_LOG_DATE_COL = "Sys_BackupOnLogDate";
	String DATABASE_BACKUP_COL = "Sys_DatabaseBackup";    
	String DATABASE_LOG_COUNT_COL = "Sys_DatabaseLogCount";
	String DATABASE_LOG_DATE_COL = "Sys_DatabaseLogDate";
	String LOGGER_STATE_COL = "Sys_LoggerState";
    String PRODUCT_VERSION_COL = "Sys_Product_Version";
    String BACKUP_TO_DIR = "Sys_BackupDir";
    String DBADMIN_SCHED_LOG = "Sys_DBAdminLogInfo";
    String DATABASE_MVPACK_COL = "Sys_MVP_Ack";
    
	public void loadSettings();
	
    public boolean doAlertByPopup();
    public boolean doBackupOnLogCount();
    public boolean doBackupOnLogDate();
    public boolean doDatabaseBackup();
    public boolean doMVPAck();
    
    public String getSetting(String settingName);
    public void setSetting(String settingName, String value);
    
    public void saveSystemSettings();
}
