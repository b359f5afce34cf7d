/*
 * Holds one row of the audit log table as a serializable value object. AuditManager fills each
 * field from a result set, and getValue lets table-style callers fetch any field by its column
 * name instead of calling a specific getter.
 */
package com.quasaria.prod.audit;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;

public class AuditEvent implements Serializable {

	private int id;
	/**
	 * True when the row's event_notify column held 1; any other stored value reads as false.
	 */
	private boolean doNotify;
	private String description;
	private String user;
	private String details;
	private String notifyString;
	/**
	 * Date and time of day are kept as separate java.sql values because the table stores them in
	 * two columns.
	 */
	private Date dateStamp;
	private Time timeStamp;

	public AuditEvent() {
		
	}
	
	public boolean isDoNotify() {
		return doNotify;
	}
	
	public int getId() {
		return id;
	}
	
	public String getNotifyString() {
		return notifyString;
	}
	
	public Time getTimeStamp() {
		return timeStamp;
	}
	
	public String getUser() {
		return user;
	}
	
	public Date getDateStamp() {
		return dateStamp;
	}
	
	public String getDescription() {
		return description;
	}

	public String getDetails() {
		return details;
	}
	
	public void setDoNotify(boolean doNotify) {
		this.doNotify = doNotify;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setNotifyString(String notifyString) {
		this.notifyString = notifyString;
	}
	
	public void setTimeStamp(Time timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDetails(String details) {
		this.details = details;
	}
	
	public void setDateStamp(Date dateStamp) {
		this.dateStamp = dateStamp;
	}
	
	/**
	 * Matches colName case-insensitively against the IAuditManager column constants, so "EVENT_ID"
	 * yields the id boxed as an Integer and "Event_Notify" yields a Boolean. An unknown name
	 * returns null, and a null name throws NullPointerException from equalsIgnoreCase.
	 */
	public Object getValue(String colName) {
		if (colName.equalsIgnoreCase(IAuditManager.EVENT_ID_COL)) {
			return new Integer(getId());
		} else if (colName.equalsIgnoreCase(IAuditManager.DO_NOTIFY_COL)) {
			return new Boolean(isDoNotify());
		} else if (colName.equalsIgnoreCase(IAuditManager.DATE_STAMP_COL)) {
			return getDateStamp();
		} else if (colName.equalsIgnoreCase(IAuditManager.TIME_STAMP_COL)) {
			return getTimeStamp();
		} else if (colName.equalsIgnoreCase(IAuditManager.DESCRIPTION_COL)) {
			return getDescription();
		} else if (colName.equalsIgnoreCase(IAuditManager.USER_COL)) {
			return getUser();
		} else if (colName.equalsIgnoreCase(IAuditManager.DETAILS_COL)) {
			return getDetails();
		} else if (colName.equalsIgnoreCase(IAuditManager.NOTIFY_STRING_COL)) {
			return getNotifyString();
		} else {
			return null;
		}
	}
}
