/*
 * Declares a scheduler contract: listeners register for notifications, the dispatcher starts,
 * restarts after a backup attempt, and shuts down.
 */
package com.quasaria.prod.dbadmin;

import java.sql.SQLException;

public interface IAlarmTimer 
{
	public void addTimerListener( AlarmTimerListener ld );
	
	public void removeTimerListener( AlarmTimerListener ld );
	
	public String getNextScheduledRunTime();
	
	public void startDispatcher() throws SQLException ;

	public void restart( boolean backupSuccessful ) throws SQLException ;
	
	public void shutdown();
}
