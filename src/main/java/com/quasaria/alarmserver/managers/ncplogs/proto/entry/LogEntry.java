package com.quasaria.alarmserver.managers.ncplogs.proto.entry;

import java.sql.Date;
import java.sql.Time;

/**
 * LogEntry
 * 
 * Encapsulates an NCP Log Entry
 * 
 */
public class LogEntry {	
	
	private int type;
	private String ip;	
	private Date date;
	private Time time;	
	private String description;
	
	/**
	 * Date and time are stored separately. NCPLogHelper fills them from the current clock.
	 */
	public LogEntry(int type, String ip, Date date, Time time, String description) {
		setEntry(type, ip, date, time, description);
	}
	
	/**
	 * All fields are replaced together. Entries stay mutable even while held in an NCPLog.
	 */
	public void setEntry(int type, String ip, Date date, Time time, String description) {
		this.description = description;
		this.date = date;
		this.time = time;
		this.type = type;
		this.ip = ip;
	}

	/**
	 * @return Returns the date.
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return Returns the ip.
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @return Returns the time.
	 */
	public Time getTime() {
		return time;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
}
