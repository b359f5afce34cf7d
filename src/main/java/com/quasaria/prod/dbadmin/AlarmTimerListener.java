package com.quasaria.prod.dbadmin;

/**
 * Callbacks for objects registered with an IAlarmTimer through addTimerListener.
 */
public interface AlarmTimerListener
{
	/**
	 * Method declaration to notify the listener of the next scheduled run
	 * so that it can update its "Next Run" value.
	 */	
	public void updateDBAdminNextRunField(String nextRun);
	
	/**
	 * Method declaration to notify the listening source that the Admin thread
	 * has restarted.
	 */
	public void notifyListenersOfDBAdminRestarted(String nextRun);
	
	public void alarmTimerNotify();
}
