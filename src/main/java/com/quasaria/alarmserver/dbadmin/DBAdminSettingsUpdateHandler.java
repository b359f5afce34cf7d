package com.quasaria.alarmserver.dbadmin;

import com.quasaria.alarmserver.handler.GeneralHandler;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.prod.dbadmin.DBAdminData;
import com.quasaria.prod.util.QuasariaLoggerData;

/**
 * Obtains the current settings and sets them on the
 * database admin.
 */
public class DBAdminSettingsUpdateHandler
{
	private GeneralHandler generalHandler;
	private IAlarmLogger alarmLogger;
	private QuasariaDBAdmin dbAdmin;
	
	private QuasariaLoggerData loggerData;

	public DBAdminSettingsUpdateHandler(GeneralHandler generalHandler, IAlarmLogger alarmLogger, QuasariaDBAdmin dbAdmin)
	{
		this.generalHandler = generalHandler;
		this.alarmLogger = alarmLogger;
		this.dbAdmin = dbAdmin;
	}
	
	/**
	 * Obtains the current settings from the general handler.  If the
	 * {@link #dbAdmin} field is not null, that field will be set with
	 * the obtained admin data.
	 */
	public boolean update()	
	{
		// Fresh objects on every call, so values from an earlier call are never mixed in.
		DBAdminData adminData = new DBAdminData();
		
		// create and store the logger data
		loggerData = new QuasariaLoggerData();
		
		// loggerData has already been replaced even when this returns false. getStoredLoggerData
		// always gives the object from the latest call.
		if(generalHandler.getServerSettings(adminData, loggerData))
		{
			// The admin data is applied only when the settings were obtained.
			if(dbAdmin != null){
				dbAdmin.setAdminData(adminData);
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Null until update has run once.
	 */
	public QuasariaLoggerData getStoredLoggerData(){
		return loggerData;
	}
}
