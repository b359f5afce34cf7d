/*
 * Runs one background thread that sleeps until the next hour in a weekly timetable and then calls
 * every registered listener. setNotificationPeriod turns the interval list into a table keyed by
 * Calendar day of week, 1 for Sunday to 7 for Saturday, with each day's intervals sorted by start
 * hour. Each loop pass computes the wait in seconds, records the next run day and hour, pushes
 * that text to listeners, sleeps outside the monitor and then notifies. shutdownTimer sets the
 * stop flag and interrupts the sleep so the loop exits at its next check, and an empty timetable
 * stops the thread the same way.
 */
package com.quasaria.alarmserver.dbadmin;

import com.quasaria.prod.dbadmin.AlarmTimerListener;
import com.quasaria.prod.gui.alarm.castor.DBAdminInterval;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AlarmTimerThread extends Thread implements IProcessTarget
{
	private Logger logger = Logger.getLogger(AlarmTimerThread.class.getName());
	/**
	 * Stop flag read twice in each loop pass; shutdownTimer sets it and startTimer clears it.
	 */
	private boolean mbShutdown = false;
	private Vector mListNotifyPeriods = new Vector();
	private Vector alarmTimerListeners = null;
	/**
	 * Maps an Integer day of week to a Vector of DBAdminInterval sorted by start hour; a day with
	 * no run has no key.
	 */
	private Hashtable schedInfoTable = new Hashtable();
	/**
	 * Next run hour and day of week shown by getStringForNextRun; both stay -1 until the first
	 * wait is computed.
	 */
	private int miRunHour = -1;
	private int miRunDay = -1;
	/**
	 * Whole days from today to the next run day; 0 means later today, which changes how
	 * getWaitPeriodSec measures the current time.
	 */
	private int mDelayDays = 1;


	public AlarmTimerThread(ProcessItem item)
	{
		super("AlarmTimerThread");
		alarmTimerListeners = new Vector();
		
		if(item != null)
		{
			item.setCurrentState(ProcessItem.RUNNING_STATE);
		}
	}

	public void setNotificationPeriod(Vector listNotificationPeriod)
	{
		synchronized(this)
		{
			mListNotifyPeriods = listNotificationPeriod;
			schedInfoTable = convertToTable(mListNotifyPeriods);
		}
	}
	
	public void addListener(AlarmTimerListener listener)
	{
		synchronized(this)
		{
			alarmTimerListeners.add(listener);
		}
		
	}
	
	/**
	 * Thread.start may be called only once per object, so a stopped timer is replaced rather than
	 * started again.
	 */
	public void startTimer()
	{
		synchronized(this)
		{
			mbShutdown = false;
		}

		start();
	}

	public void shutdownTimer()
	{
		synchronized(this)
		{
			mbShutdown = true;
			updateDBAdminNextRunField("");
			// The interrupt cuts a sleep short; run then continues to the top of its loop and sees
			// the flag. Holding the monitor here does not block, because run sleeps outside it.
			interrupt();
		}
	}

	public void shutdown() throws Exception
	{
		shutdownTimer();
	}

	public void run()
	{
		logger.info("ALARM TIMER THREAD - started");

		while (true)
		{
			synchronized(this)
			{
				if (mbShutdown)
				{
					break;		
				}
			}

			int iWaitPeriod = 1;

			synchronized(this)
			{
				// Reading the schedule under the monitor keeps setNotificationPeriod from swapping
				// the table in mid-calculation; this call may itself stop the timer and return -1.
				iWaitPeriod = getWaitPeriodSec();
			}

			synchronized(this)
			{
				// Catches the stop that getWaitPeriodSec triggers when no day has any run.
				if (mbShutdown)
				{
					break;		
				}
			}
			
			synchronized(this)
			{
				updateDBAdminNextRunField(getStringForNextRun());
			}

			try
			{
			
				// A wait of 0 skips sleeping and notifies at once; a negative value other than -1
				// only prints a message and also goes on to notify.
				if(iWaitPeriod < 0 && iWaitPeriod != -1)
				{
					System.out.println("ALARM TIMER THREAD - Error setting sleep time");
				}
				else 
				{
					if (iWaitPeriod > 0)
					{
						// Sleeping outside any synchronized block lets addListener,
						// setNotificationPeriod and shutdownTimer take the monitor meanwhile.
						this.sleep(iWaitPeriod*1000);
					}
				}	

			}
			catch(InterruptedException iex)
			{
				// Don't actually need to do anything
				continue;
			}
	
		
			synchronized(this)
			{
				// Listeners run on this thread while it holds the monitor, so a slow listener
				// delays the next schedule calculation and blocks addListener.
				for(int iIndex=0; iIndex< alarmTimerListeners.size(); iIndex++)
				{
					AlarmTimerListener listener = (AlarmTimerListener)alarmTimerListeners.get(iIndex);
			  			if(listener != null)
		  				{
		 					listener.alarmTimerNotify();
	  	   				}
	   			}
  	  		}
 		}
			
  	  	logger.info("ALARM TIMER THREAD - finished");
	}

 	/**
 	 * Pushes the next-run text to each listener, or an empty string when called from
 	 * shutdownTimer.
 	 */
 	private void updateDBAdminNextRunField(String nextRunTime)
 	{
	 	synchronized(this)
  	  	{
  	  	for(int iIndex=0; iIndex< alarmTimerListeners.size(); iIndex++)
	  	  	{
  	  	  	AlarmTimerListener listener = (AlarmTimerListener)alarmTimerListeners.get(iIndex);
  	  			if(listener != null)
  	  				{
		  				logger.info("call listener.updateDBAdminNextRunField: str =  " + nextRunTime + " for listener = " + listener.getClass().toString());  
  	  	   			}
  	  			listener.updateDBAdminNextRunField(nextRunTime);
  	  		}
  	  	}
 	}
		
 	/**
 	 * Returns the seconds until the next run, or -1 after stopping the timer when no day has a
 	 * run. Example: on Monday at 22:15:00 with a Tuesday run at 3, the relative result is 5 hours,
 	 * so 5*3600 - (15*60 + 0) = 17100 seconds.
 	 */
 	private int getWaitPeriodSec()
 	{		
 		initDelayDays();
 		int hours =  getActualDBAdminStartSleepHours();
 		
 		if( hours  == -1 )
 		{
 			shutdownTimer();
 			logger.info("ALARM TIMER THREAD - doesn't have notify perion: shutdouwn !!!" );
 			return -1;
 		}
 		
 		int startTimeSec = hours * 60 * 60;
 		int rightNowTimeSec = 0;
 		
 		// With a delay of 0 the hour is an absolute hour of today, so the whole time since
 		// midnight is subtracted; otherwise the hours count from the start of the current hour, so
 		// only minutes and seconds are subtracted. Example for today: a run at 14 and a time of
 		// 9:30:00 give 50400 - 34200 = 16200.
 		if(getDelayDays() == 0)
 		{
 			rightNowTimeSec = getCurrentHours()*60*60 + getCurrentMinutes()*60 + getCurrentSec();
 		}
 		else
 		{
 			rightNowTimeSec = getCurrentMinutes()*60 + getCurrentSec();
 		}
 		
 		int waitPeriodSec = startTimeSec - rightNowTimeSec;
 		
 		logger.log(Level.INFO," startTimeSec = " + startTimeSec + "; rightNowTimeSec = " + rightNowTimeSec +"; waitPeriodSec  = " + waitPeriodSec);
 		
 		return waitPeriodSec;
 	}
 	
 	/**
 	 * Yields an absolute hour later today when the delay is 0, or otherwise the hours from the
 	 * start of the current hour to the next run on a later day.
 	 */
 	private int getActualDBAdminStartSleepHours()
 	{
 		int mStartSleepHour = -1;
 		int today = getPresentDay();
  
 		mStartSleepHour = getStartHourForToday(today);

		if( mStartSleepHour != -1 )
 		{
  			setNextRunDay(getPresentDay(), 0);
  			setNextRunHour(mStartSleepHour);
  			logger.log(Level.INFO," today startHour = " + mStartSleepHour );
  	 		return mStartSleepHour;
 		}
 		
 		// From here on the result is relative; the delay starts at 1 for tomorrow and
 		// getSleepHours adds one for each empty day.
 		setDelayDays(1);
  		mStartSleepHour = getSleepHours(today+1);
			
		if ( mStartSleepHour == -1 )
  		{
  			// Wraps to Sunday when nothing remains this week. The delay already counts the skipped
  			// days, e.g. Tuesday with only Sunday runs ends at 5. On Sunday the wrap reaches next Sunday.
  			if ( today >= 1)
  			{
  				mStartSleepHour = getSleepHours(1);
  			}
  		}
		
 		logger.log(Level.INFO, " sleepHours = " +	mStartSleepHour);
 		return mStartSleepHour;
 	}
 	
 	
 	/**
 	 * Takes the first run hour strictly after the current hour from the sorted list, so a run at
 	 * the current hour counts as passed. Example: runs at 2, 14 and 20 with the time at 14:30 give
 	 * 20.
 	 */
 	private int getStartHourForToday(int day)
 	{
 	    int startHour = 0;
 	    int curHour = getCurrentHours();
 	    Vector runHours = (Vector)schedInfoTable.get(new Integer(day));
 	    
 	    if( runHours == null )
 	    	return -1;
 	    
 	    for( int i = 0; i < runHours.size(); i++)
 	    {	
 	    	startHour = ((DBAdminInterval)runHours.get(i)).getStartTimeHour();
 	    	
 			if( curHour < startHour )
 			{
 				logger.log(Level.INFO, " getStartHourForToday = " + startHour);
 				setNextRunDay(getPresentDay(), 0);
 				setNextRunHour(startHour);
 				return startHour;
 			}
 		}
 		
 		logger.log(Level.INFO, " getStartHourForToday = -1");
 		return -1;
 	}
 	
 	/**
 	 * Earliest run hour for the given day, or -1 when the day has no entry.
 	 */
 	private int getStartTimeForNextDay(int day)
 	{
 		Vector runHours = (Vector)schedInfoTable.get(new Integer(day));
 		
 		if( runHours == null )
 	    	return -1;
 		
 		// the list is sorted by start hour, so the first entry is the earliest run
 		int startHour = ((DBAdminInterval)runHours.get(0)).getStartTimeHour();
 		
 		logger.info(" getStartTimeForNextDay = " + startHour + " for day = " + day);
 		return startHour;
 	}
 	
 	/**
 	 * Scans from startDay up to Saturday for the first day with a run, adding one delay day for
 	 * each empty day. Example: Monday 10:00 with the next run Thursday at 14 leaves Tuesday and
 	 * Wednesday empty, so the delay becomes 3 and the result is (24 + 14 - 10) + 24*2 = 76 hours.
 	 */
 	private int getSleepHours(int startDay)
 	{
 		int startHour = -1; 
		// Stays 24 when the run hour equals the current hour, which means exactly one day ahead.
		int startTmpHour = 24;
		int delayDays = getDelayDays();
 		
 		int curHour = getCurrentHours();
 		
 		for( int curDay = startDay; curDay < 8; curDay++)
 		{
 			startHour = getStartTimeForNextDay(curDay);
 			
 			if( startHour == -1 )
 			{
 				delayDays++;
 				continue;
 			}
 			
 			if( startHour > curHour )
 			{
 				startTmpHour = 24 + startHour - curHour;
 			}
 			else if( startHour < curHour )
 			{
 				startTmpHour = 24 - (curHour - startHour);
 			}
 			break;
 		}
 			
 		// The delay is stored even when no day was found, so the Sunday wrap in the caller goes on
 		// counting from it.
 		setDelayDays(delayDays);
 		
 		if(startHour != -1)
 		{
 			setNextRunDay(getPresentDay(), delayDays);
 			setNextRunHour(startHour);
 			return startTmpHour + 24*(delayDays - 1);
 		}
 			
  		return -1;
 	}
 	
 	private void initDelayDays()
 	{
 		logger.log(Level.INFO, "initDelayDays: call setDelayDays(0)");
 		setDelayDays(0);
 	}
 	
 	private void setDelayDays(int delayDays)
 	{
 		logger.log(Level.INFO, "Set delayDay = " + delayDays);
 		mDelayDays = delayDays;
 	}
 	
 	private int getDelayDays()
 	{
 		logger.log(Level.INFO, "getDelayDays(): delayDays = " + mDelayDays);
 		return mDelayDays;
 	}
 	
 	private int getPresentDay()
    {
        Calendar rightNow = Calendar.getInstance();
        
        int rightNowDay = rightNow.get( Calendar.DAY_OF_WEEK );
        
        return rightNowDay;
    }
 	
 	private int getCurrentHours()
    {
        Calendar rightNow = Calendar.getInstance();
        
        return rightNow.get( Calendar.HOUR_OF_DAY );
    }
 	
    public int getCurrentMinutes()
    {
        Calendar rightNow = Calendar.getInstance();
    
        int rightNowMinutes = rightNow.get( Calendar.MINUTE );
    
        return rightNowMinutes;
    }
    
    public int getCurrentSec()
    {
        Calendar rightNow = Calendar.getInstance();
        
        int rightNowSec = rightNow.get( Calendar.SECOND );
        
        return rightNowSec;
    }
 	
    /**
     * Forwards a restart or shutdown notice to each listener on the calling thread, under the
     * monitor.
     */
    public void notifyListenersOfDBAdminRestarted(String msg)
	{
    synchronized(this)
    	{
    	for(int iIndex=0; iIndex< alarmTimerListeners.size(); iIndex++)
        	{
    	  		AlarmTimerListener listener = (AlarmTimerListener)alarmTimerListeners.get(iIndex);
         		if(listener != null)
          			{
    	   				listener.notifyListenersOfDBAdminRestarted(msg);		
    	   			}
           	}
    	}
	}

	/**
	 * Each interval is added to the list of every day whose flag is set; Calendar.SUNDAY is 1 and
	 * SATURDAY is 7, matching getPresentDay. An empty vector gives an empty table, which later
	 * stops the thread.
	 */
	private Hashtable convertToTable( Vector intervals )
  	{
  		Hashtable table = new Hashtable();
  		
  		// no execution intervals configured
  		if( intervals.isEmpty() )
  			return table;
  		
  		// for each DBAdminInterval object we have 7 items - each item for each day
  		// and for each item we put in thi Hashtable object Vector, which contain all DBAdminInterval objects 
  		// for this day 
  		for( int ind = 0; ind < intervals.size(); ind++ )
  		{	
  			DBAdminInterval schedInfo = (DBAdminInterval)intervals.get(ind);
  			
  			for( int indDay = 1; indDay < 8; indDay++)
  			{
	  			if( (indDay == Calendar.SUNDAY) && (schedInfo.getSun()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
	  			else if( (indDay == Calendar.MONDAY) && (schedInfo.getMon()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
	  			else if( (indDay == Calendar.TUESDAY) && (schedInfo.getTue()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
	  			else if( (indDay == Calendar.WEDNESDAY) && (schedInfo.getWen()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
	  			else if( (indDay == Calendar.THURSDAY) && (schedInfo.getThu()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
	  			else if( (indDay == Calendar.FRIDAY) && (schedInfo.getFri()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
	  			else if( (indDay == Calendar.SATURDAY) && (schedInfo.getSat()) )
	  			{
	  				table = updateSchedTableForDay(indDay, table, schedInfo);
	  				continue;
	  			}
  			}
  		}
  		
  		return table;
  	}
  	
  	/**
  	 * Appends to the day's list and stores a newly sorted copy, so every list in the table stays
  	 * ordered by start hour. Example: a Monday list [14] plus an interval at 2 becomes [2, 14].
  	 */
  	private Hashtable updateSchedTableForDay( int index, Hashtable table, DBAdminInterval schedInfo )
  	{
  		Vector listSchedInfoForDay = new Vector();
  		if( !table.isEmpty() && table.get(new Integer(index)) != null && !((Vector)table.get(new Integer(index))).isEmpty() )
  		{
  			listSchedInfoForDay = (Vector)table.get(new Integer(index));
  		}
  		
  		listSchedInfoForDay.add(schedInfo);
  		table.put(new Integer(index), sortThisList(listSchedInfoForDay));
  		
  		return table;
  	}
  	/**
  	 * Wraps past Saturday once: today 6 with a delay of 3 gives 2, Monday. The largest delay, 7
  	 * from Sunday to the next Sunday, gives 1.
  	 */
  	private void setNextRunDay(int today, int delay)
  	{
  		if(delay == 0)
  		{
  			miRunDay = today;
 		} 
  		else if( today + delay > 7 )
  		{
  			miRunDay = today + delay - 7;
  		}
  		else
  		{
  			miRunDay = today + delay;
  		}
  	}
  	
  	private void setNextRunHour(int hour)
  	{
  		miRunHour = hour;
  	}
  	
  	/**
  	 * Values outside 1 to 7, such as the initial -1, give an empty string; the second if chain
  	 * leaves the names for days 1 to 3 unchanged.
  	 */
  	private String getStrDay(int day)
  	{
  		String strDay = "";
  		
  		if( day == 1 )
  		{ 
  			strDay = "Sunday"; 
  		}
  		else if( day == 2)
  		{
  			strDay = "Monday";
  		}
  		else if( day == 3)
  		{
  			strDay = "Tuesday";
  		}
  		if( day == 4 )
  		{ 
  			strDay = "Wednesday"; 
  		}
  		else if( day == 5)
  		{
  			strDay = "Thursday";
  		}
  		else if( day == 6)
  		{
  			strDay = "Friday";
  		}
  		else if( day == 7)
  		{
  			strDay = "Saturday";
  		}
  		return strDay;
  	}
  	
  	public String getStringForNextRun() 
  	{
  		return getStrDay(miRunDay) + "  -  " + miRunHour + ":00:00";
  	}
  	
	
 	/**
 	 * Sorts a copy in ascending start hour; Collections.sort is stable, so intervals with equal
 	 * hours keep their insertion order.
 	 */
 	private Vector sortThisList(Vector listProducts)
  	{
  		Vector newList = new Vector();
  		
  		if(listProducts.size() == 0)
  			return newList;
  		
  		for(int index=0; index < listProducts.size(); index++)
  		{
  			newList.add(listProducts.get(index));
  		}
  	  	Collections.sort(newList, new Comparator() {
  	  		public int compare(Object o1, Object o2){
  				DBAdminInterval obj1 = (DBAdminInterval)o1;
  				DBAdminInterval obj2 = (DBAdminInterval)o2;
  				
  				int a = 0; int b = 0;
  				a = obj1.getStartTimeHour();
  				b = obj2.getStartTimeHour();
  				if(a < b)
  	  	   			return -1;
  	  	   		else if(a > b)
  	  	   			return 1;
  	  	   		else
  	  	   			return 0;
  	   		}
  	   	});
  	    
  		return newList;
  	}
}
