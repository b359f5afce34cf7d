/*
 * Static helpers that build an NCP log entry stamped with the current date and time and add it to
 * a given NCPLog.
 */
package com.quasaria.alarmserver.managers.ncplogs.proto;

import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;

import java.sql.Date;
import java.sql.Time;

/**
 * NCPLogHelper
 * 
 * Provides convenience methods for logging NCP events 
 * 
 */
public class NCPLogHelper {
	
	/**
	 * The description is whatever the action's getUpdateMessage returns for this same message
	 * type.
	 */
	public static void addLogEntry(NCPLog ncpLog, int ncpLogMessageType, NCPBaseActionClass ncpAction) {
		ncpLog.addLogEntry(
				new LogEntry(
						ncpLogMessageType,
						ncpAction.ncpIP, 
						getDate(), 
						getTime(), 
						ncpAction.getUpdateMessage(ncpLogMessageType)));		
	}

	public static void addLogEntry(NCPLog ncpLog, int ncpLogMessageType, String ncpIP, String customDescription) {
		ncpLog.addLogEntry(
				new LogEntry(
						ncpLogMessageType,
						ncpIP, 
						getDate(), 
						getTime(), 
						customDescription));		
	}
	
	/**
	 * Date and time read the clock separately, so they can straddle midnight.
	 */
	public static Date getDate() {
		return new Date(System.currentTimeMillis());
	}
	
	public static Time getTime() {
		return new Time(System.currentTimeMillis());
	}
}
