/*
 * Around a table repair, switches a running alarm logger to BUFFERED before the repair and back to
 * NORMAL after it. Each switch reads the logger data, changes its setting and passes the same
 * object back to the logger. Both callbacks do nothing unless the logger process is running and a
 * logger object exists.
 */
package com.quasaria.alarmserver.logger;

import com.quasaria.alarmserver.ioc.provision.ILoggerProvider;
import com.quasaria.alarmserver.mysql.MySQLManagementAdapter;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.QuasariaLoggerData;

public class TableRepairHandler extends MySQLManagementAdapter {

	private ILoggerProvider loggerProvider;
	
	public TableRepairHandler(ILoggerProvider loggerProvider)
	{
		this.loggerProvider = loggerProvider;
	}
	
	public void tableRepairWillBeUndertaken(String msg) {
		
		if(this.hasActiveLoggerProcess())
		{
			QuasariaLoggerData loggerData = getLogger().getLoggerData();
			
			loggerData.setSettingData(QuasariaLoggerData.BUFFERED);
			
			getLogger().setLoggerData(loggerData);
		}
	}

	public void tableRepairUndertaken(String msg) {
		
		if(this.hasActiveLoggerProcess())
		{
			QuasariaLoggerData loggerData = getLogger().getLoggerData();
			
			loggerData.setSettingData(QuasariaLoggerData.NORMAL);	
			
			getLogger().setLoggerData(loggerData);
		}
		
	}
	
	/**
	 * Only RUNNING_STATE counts as active, and both a process item and a logger object are
	 * required.
	 */
	private boolean hasActiveLoggerProcess()
	{
		ProcessItem item = this.loggerProvider.getLoggerProcessItem();
		
		if(item == null || item.getCurrentState() != ProcessItem.RUNNING_STATE) return false;
		
		return this.getLogger() != null;
	}
	
	private IAlarmLogger getLogger()
	{
		return this.loggerProvider.getLoggerObject();
	}
}
