/*
 * Status queries for alarm server services and logger counts, plus one call that empties the
 * logger buffer; InformationManager implements it.
 */
package com.quasaria.alarmserver.managers.systemstatistics;

public interface AlarmServerStatisticsInterface
{
	public String getStateChangedDateForRMIService();

	public String getStateChangedDateForSQLService();
	
	public String getStateChangedDateForDBAdminService();

	public String getStateChangedDateForEmailService();
	
	public String getStateChangedDateForLoggingService();
	
	public int getAlarmBufferSize();

	public int getLogCount();
	
	public int getUnknownLogCount();
	
	public void clearLoggersBuffer();
}
