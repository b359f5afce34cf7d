package com.quasaria.prod.dbadmin;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable settings for database administration: alert and backup switches, count and date
 * thresholds, and execution intervals.
 */
public class DBAdminData implements Serializable
{
    /**
     * Both thresholds default to 0 and every switch to false until set.
     */
    private int maxDatabaseCount=0;  //maximum Event record count
	private int maxDatabaseLogDate=0;  //oldest Event record date to keep
	
	private boolean useAlertPopup=false; //If true, DBAdmin popup alert message
	private boolean useDatabaseBackup=false;   //If true, do DB backup
	private boolean useDatabaseCount=false;  //If true, backup on DB max Alarm/Event records count
	private boolean useDatabaseLogDate=false;  //If true, backup on DB oldest Alarm/Event date
	
	// Vector of Date and Time Intervals.
	private Vector mIntervals = new Vector();
	
	public DBAdminData()
	{
		super();
	}
	
	public void enableAlertPopup(boolean bEnable)
	{
		useAlertPopup = bEnable;
	}
	
	public boolean isEnabledAlertPopup()
	{
		return useAlertPopup;
	}
	
	public void enableBackup(boolean bEnable)
	{
		useDatabaseBackup = bEnable;
	}
	
	public boolean isEnabledBackup()
	{
		return useDatabaseBackup;
	}
	
	public void enableBackupOnLogCount(boolean bEnable)
	{
		useDatabaseCount = bEnable;
	}
	
	public boolean isEnabledBackupOnLogCount()
	{
		return useDatabaseCount;
	}
	
	public void enableBackupOnLogDate(boolean bEnable)
	{
		useDatabaseLogDate = bEnable;
	}
	
	public boolean isEnabledBackupOnLogDate()
	{
		return useDatabaseLogDate;
	}
	
	public int getLogLargestSize()
	{
		return maxDatabaseCount;
	}
	
	public int getLogOldestDate()
	{
		return maxDatabaseLogDate;
	}
	
	public void setLogLargestSize(int size)
	{
		maxDatabaseCount = size;
	}
	
	public void setLogOldestDate(int oldest_date)
	{
		maxDatabaseLogDate = oldest_date;
	}
	
	public void setDBAdminExecutionInterval(Vector intervals)
	{
		// The given Vector is stored as-is, not copied, so the caller's later changes show up
		// here. A null argument is stored as null.
		mIntervals = intervals;
	}
	
	public Vector getDBAdminExecutionInterval()
	{
		return mIntervals;
	}
	
	/** 
	 * Compare all the data, except for the interval data.
	 */
	public boolean equals(DBAdminData adminData)
	{
		// This overloads rather than overrides Object.equals, so it is chosen only when the
		// argument's static type is DBAdminData. adminData must be non-null. Intervals are
		// ignored, so different schedules still compare equal.
		if (isEnabledAlertPopup() == adminData.isEnabledAlertPopup()) // drop through to false
		{
			if (isEnabledBackup() == adminData.isEnabledBackup()) // drop through to false
			{
				if (isEnabledBackupOnLogCount() == adminData.isEnabledBackupOnLogCount()) // drop through to false
				{
					if (isEnabledBackupOnLogDate() == adminData.isEnabledBackupOnLogDate()) // drop through to false
					{
						if (getLogLargestSize() == adminData.getLogLargestSize()) // drop through to false
						{
							if (getLogOldestDate() == adminData.getLogOldestDate()) // drop through to true
							{
								return true;
							}
						}
					}
				}
			}
		}
				
		return false;
	}
}
