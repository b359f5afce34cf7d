/*
 * Pairs an event id with an email send count. Two instances compare equal when their event ids
 * match, whatever their send counts.
 */
package com.quasaria.alarmserver.logger;

public class QuasariaLoggerCorrectionData
{
	public int 		iEventId = 0;
	public int 		iEmailSendCount = 0;
	
	public QuasariaLoggerCorrectionData(int iEventId)
	{
		this.iEventId = iEventId;
	}

	public void setEventId(int iEventId)
	{
		this.iEventId = iEventId;
	}
	
	public boolean equals(Object o)
	{
		QuasariaLoggerCorrectionData elcd = (QuasariaLoggerCorrectionData)o;
		if (elcd.iEventId == this.iEventId)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
