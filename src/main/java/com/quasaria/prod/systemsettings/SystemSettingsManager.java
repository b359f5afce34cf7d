/*
 * Keeps the system settings in an in-memory map keyed by column name, with every value held as a
 * string. loadSettings reads the first row of the settings table into the map and turns boolean
 * columns into "true" or "false". The do* getters and getSetting read from the map, and setSetting
 * changes it. saveSystemSettings builds one UPDATE statement from the map and writes it through
 * the SQL provider, so edits reach the database only when it is called, and a later loadSettings
 * discards unsaved edits.
 */
package com.quasaria.prod.systemsettings;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class SystemSettingsManager implements ISystemSettingsManager 
{
	/**
	 * Raw map of column name to string value, replaced as a whole by loadSettings.
	 */
	private HashMap settings;
	private ISqlProvider sqlProvider;
	
	public SystemSettingsManager(ISqlProvider sqlProvider)
	{
		this.sqlProvider = sqlProvider;
		this.settings = new HashMap(); 
	}
	
    public void loadSettings()
    {
        // A fresh map stops keys from an earlier load from lingering; if reading fails part way,
        // only the columns read before the failure are present.
        settings = new HashMap();
        
        Sql sqlConnection = sqlProvider.getSQLConnection();
        ResultSet rs = 
        	sqlConnection.getResultSet("SELECT * FROM " + ISystemSettingsManager.SETTINGS_TABLE);
        try {
            // Only the first row is read; with no row, the first getString throws and the catch
            // below leaves the map empty.
            rs.next();

            settings.put(ID_COL, rs.getString(ID_COL));
            processBoolean(rs, ALERT_BY_POPUP_COL);
            processBoolean(rs, BACKUP_ON_LOG_COUNT_COL);
            processBoolean(rs, BACKUP_ON_LOG_DATE_COL);
            processBoolean(rs, DATABASE_BACKUP_COL);
            settings.put(DATABASE_LOG_DATE_COL, rs.getString(DATABASE_LOG_DATE_COL));
            settings.put(DATABASE_LOG_COUNT_COL, rs.getString(DATABASE_LOG_COUNT_COL));
            settings.put(LOGGER_STATE_COL, rs.getString(LOGGER_STATE_COL));
            settings.put(PRODUCT_VERSION_COL, rs.getString(PRODUCT_VERSION_COL));
            settings.put(BACKUP_TO_DIR, rs.getString(BACKUP_TO_DIR));
            // The blob is turned into text so it fits the string map; a null or empty blob becomes
            // an empty string.
            String mStrSchedInfoData = getStrSchedInfoData(rs.getBlob(DBADMIN_SCHED_LOG));
            settings.put(DBADMIN_SCHED_LOG, mStrSchedInfoData);
            processBoolean(rs, DATABASE_MVPACK_COL);
        }
        catch (Exception e) 
        {
            System.out.println("Error: " + e.toString());
        }
    }   
    
    private void processBoolean(ResultSet rs, String name) throws Exception
    {
        boolean b = rs.getBoolean(name);
        settings.put(name, String.valueOf(b));        
    }
    
    public boolean doAlertByPopup() 
    {
    	// Boolean.valueOf yields false for null, so a missing or unloaded key reads as false; only
    	// a case-insensitive "true" reads as true.
    	return Boolean.valueOf((String)settings.get(ALERT_BY_POPUP_COL)).booleanValue();
    }
    
    public boolean doBackupOnLogCount()
    {
    	return Boolean.valueOf((String)settings.get(BACKUP_ON_LOG_COUNT_COL)).booleanValue();
    }
    
    

    public boolean doBackupOnLogDate()
    {
    	return Boolean.valueOf((String)settings.get(BACKUP_ON_LOG_DATE_COL)).booleanValue();
    }
    
    public boolean doDatabaseBackup()
    {
        return Boolean.valueOf((String)settings.get(DATABASE_BACKUP_COL)).booleanValue();  
    }
    
    public boolean doMVPAck()
    {
        return Boolean.valueOf((String)settings.get(DATABASE_MVPACK_COL)).booleanValue();      
    }
    
    public String getSetting(String settingName)
    {
    	if (settings == null)
    	{
    		return null;
    	}
    	
        return (String)settings.get(settingName);        
    }
    
    public void setSetting(String settingName, String value)
    {
    	if (settings == null)
    	{
    		settings = new HashMap();     		
    	}

    	settings.put(settingName, value);
    }
    
    private void addBooleanToBuf(StringBuffer buf, String name)
    {
        // A stored "true" becomes Y and anything else, including a missing key, becomes N, giving
        // for example Sys_AlertByPopup='N', with a trailing comma and space.
        boolean b = Boolean.valueOf((String)settings.get(name)).booleanValue();
        
        buf.append(name).append("='").append((b ? "Y" : "N")).append("', ");            
    }
    
    private void addStringToBuf(StringBuffer buf, String name)
    {
        String value = Sql.fixStrForWrite((String)settings.get(name));
        
        buf.append(name).append("='").append(value).append("', ");            
    }
        
    public void saveSystemSettings()
    {
        StringBuffer sqlBuf = new StringBuffer();

        // The statement has no WHERE clause, so it sets these columns on every row of the table;
        // ID_COL is not written.
        sqlBuf.append("UPDATE ").append(SETTINGS_TABLE).append(" SET ");

        addBooleanToBuf(sqlBuf, ALERT_BY_POPUP_COL);
        addBooleanToBuf(sqlBuf, BACKUP_ON_LOG_COUNT_COL);
        addBooleanToBuf(sqlBuf, BACKUP_ON_LOG_DATE_COL);
        addBooleanToBuf(sqlBuf, DATABASE_BACKUP_COL);
        
        addStringToBuf(sqlBuf, DATABASE_LOG_COUNT_COL);
        addStringToBuf(sqlBuf, DATABASE_LOG_DATE_COL);

        addStringToBuf(sqlBuf, LOGGER_STATE_COL);
        addStringToBuf(sqlBuf, PRODUCT_VERSION_COL);
        addStringToBuf(sqlBuf, BACKUP_TO_DIR);
        addStringToBuf(sqlBuf, DBADMIN_SCHED_LOG);
        addBooleanToBuf(sqlBuf, DATABASE_MVPACK_COL);
        
        // Drops the trailing comma and space left by the last append, so "Sys_MVP_Ack='Y', " ends
        // as "Sys_MVP_Ack='Y'".
        sqlBuf.deleteCharAt(sqlBuf.length() - 1);
        sqlBuf.deleteCharAt(sqlBuf.length() - 1);
        
        Sql sqlConnection = sqlProvider.getSQLConnection();
        sqlConnection.writeEvent(sqlBuf.toString());        
    }
    private String getStrSchedInfoData(Blob schedInfoFromDB)
    {
        String mStrSchedInfoData = "";
        try
        {
            if (schedInfoFromDB != null && schedInfoFromDB.length() > 0)
            {
                // Blob offsets start at 1, so this reads the whole blob; the bytes are decoded
                // with the platform default charset.
                mStrSchedInfoData = new String(schedInfoFromDB.getBytes(1, (int)schedInfoFromDB.length()));
            }
        }
        catch (SQLException e)
        {
            System.out.println("SystemSettings: getStrSchedInfoData() - Error retrieving schedDBAdminInfo from SystemSettings: " + e.getMessage());
            e.printStackTrace();
        }
        return mStrSchedInfoData;
    }

}
