/*
 * Creates and controls the timer thread that wakes at configured weekly hours to check whether a
 * database backup is due. The constructor builds the thread but does not start it; startDispatcher
 * does that. The thread gets an AlarmTimerHandler, every listener in the listeners list and the
 * execution intervals from the admin data. restart either replaces the thread with a newly started
 * one or stops it, and tells listeners in both cases.
 */
package com.quasaria.alarmserver.dbadmin;

import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.dbadmin.AlarmTimerListener;
import com.quasaria.prod.dbadmin.IAlarmTimer;
import com.quasaria.prod.dbadmin.IDBAdmin;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;

import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Logger;

public class AlarmTimerDispatch implements IProcessTarget, IAlarmTimer
{
	private Logger logger = Logger.getLogger(AlarmTimerDispatch.class.getName());

	private IAuditLogger auditLogger;
	private IDBAdmin dbAdmin;

	private AlarmTimerThread alarmTimer;
	/**
	 * Listeners registered through addTimerListener, kept here so that each newly built timer
	 * thread can be given them again.
	 */
	private Vector listeners;
	
	private ProcessItem mItem;

	public AlarmTimerDispatch(IDBAdmin dbAdmin, IAuditLogger auditLogger, ProcessItem item)
	{
		this.dbAdmin = dbAdmin;
		this.auditLogger = auditLogger;

		mItem = item;

		listeners = new Vector();

		initAlarmTimerThread();

		int iState = 1;
		if(mItem != null)
		{
			mItem.setCurrentState(iState);
		}
	}

	private void initAlarmTimerThread()
	{
		logger.info("initAlarmTimerThread()");
		AlarmTimerHandler alarmTimerHandler = new AlarmTimerHandler(dbAdmin, auditLogger);

		Vector intervals = dbAdmin.getAdminData().getDBAdminExecutionInterval();

		try
		{
			// Any exception in this block is logged and set as the process item's status message
			// instead of reaching the caller.
			alarmTimer = new AlarmTimerThread(mItem);
			alarmTimer.addListener(alarmTimerHandler);

			// add the listeners that were registered before this thread was created
			if(!listeners.isEmpty())
			{
				for(int i=0; i< listeners.size(); i++)
				{	
					alarmTimer.addListener((AlarmTimerListener)listeners.get(i));
				}
			}
			
			alarmTimer.setNotificationPeriod(intervals);
			mItem.clearStatusMessage();
		}
		catch(Exception e)
		{
			String msg = "Could not start Alarm Timer Process: " + e.toString();
			logger.severe(msg);
			mItem.setStatusMessage(msg);
		}
	}

	public void addTimerListener(AlarmTimerListener timerListener)
	{
		listeners.add(timerListener);

		// the listener is kept in the list so it is also added to a timer thread created later
		if( alarmTimer != null )
		{
			logger.info("AlarmTimerDispatch: add to alarmTimer timerListener = " + timerListener.getClass().toString());
			alarmTimer.addListener(timerListener);
		}
	}
	
	public void removeTimerListener(AlarmTimerListener timerListener)
	{
		listeners.remove(timerListener);
	}
	
	public String getNextScheduledRunTime() 
	{
		// Empty text while no thread exists, for example after restart(false) has stopped it and
		// before the next start.
		return alarmTimer != null ? alarmTimer.getStringForNextRun() : "";
	}

	public void startDispatcher() throws SQLException
	{
		logger.info("startAlarmTimerDispatcher()");
		// A new thread is built only when none exists; shutdownAlarmTimer clears the field first
		// because a Thread object can be started just once.
		if(alarmTimer == null)
		{
			initAlarmTimerThread();
		}

		alarmTimer.startTimer();
	}

	public void restart(boolean bRestart) throws SQLException
	{
		if( bRestart )
		{
			logger.info(" restart() - DBAdmin restarted for scheduling updates");
			if(alarmTimer != null)
			{	
				shutdownAlarmTimer();
			}
			// startDispatcher builds and starts a fresh thread here because shutdownAlarmTimer
			// cleared the field, so listeners are told only afterwards, through the new thread.
			startDispatcher();
			alarmTimer.notifyListenersOfDBAdminRestarted("DBAdmin restarted for scheduling updates");
		}
		else
		{
			if( alarmTimer != null )
			{
				logger.info(" restart() - DBAdmin will shutdown for scheduling updates");
				// Listeners are told before the shutdown, since shutdownAlarmTimer clears the only
				// reference through which they are reached.
				alarmTimer.notifyListenersOfDBAdminRestarted("DBAdmin will shutdown for scheduling updates");
				shutdownAlarmTimer();	
			}
			else
			{
				logger.info(" restart() - DBAdmin will not shutdown for scheduling updates, because alarmTimer = null");
			}	
		}	
	}

	private void shutdownAlarmTimer()
	{
		logger.info(" shutdownAlarmTimer()");
		if(alarmTimer != null)
		{
			try
			{
				alarmTimer.shutdown();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The field is cleared even when the shutdown call fails, so the next startDispatcher
			// builds a new thread.
			alarmTimer = null;
		}
	}

	/**
	 * Unlike shutdownAlarmTimer, this keeps the field set, so getNextScheduledRunTime still reads
	 * the stopped thread.
	 */
	public void shutdown()
	{
		try
		{
			if(alarmTimer != null)
			{
				alarmTimer.shutdown();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
