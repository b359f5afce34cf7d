/*
 * Declares the audit store contract together with its shared vocabulary. The AUDIT_ strings are
 * the descriptions written to event_desc, and the _COL strings are the auditLog column names that
 * AuditManager uses in its SQL and when reading rows, and that AuditEvent.getValue matches
 * against. Changing a column constant changes every query and lookup at once, so it must still
 * match the database schema.
 */
package com.quasaria.prod.audit;

import java.util.List;

public interface IAuditManager {

	//======================================
	// Audit definitions
	
	// These are audit descriptions only, 
	// details for each action will vary
	public static final String AUDIT_LOGIN = "Login";
	public static final String AUDIT_LOGOUT = "Logout";
	public static final String AUDIT_SYSTEM_SHUTDOWN = "Client Shutdown";
	public static final String AUDIT_SYSTEM_STARTUP = "Client Started";
	/**
	 * AuditManager.getAuditDescriptionList does not return this description, nor the DBAdmin,
	 * redundancy and macro descriptions below.
	 */
	public static final String AUDIT_HEADLESS_CLIENT_SYSTEM_STARTUP = "Headless Web-Client Started";
	public static final String AUDIT_ALARM_VIEW = "View Alarms";
	public static final String AUDIT_USER_MANAGER = "User Maintenance Performed";
	public static final String AUDIT_CONFIGURE_LOG = "Log Configuration Updated";
	public static final String AUDIT_CONFIGURE_ALARMS = "Alarm Configuration Changed";
	public static final String AUDIT_REMOTE_CLEAR_DATABASE = "Remote Clear Database";
	public static final String AUDIT_REMOTE_SERVER_MESSAGE = "Remote Server Message";
	public static final String AUDIT_REMOTE_SERVER_SHUTDOWN = "Remote Server Shutdown";
	public static final String AUDIT_ALARM_ACKNOWLEDGED = "Acknowledged Alarms";
	public static final String AUDIT_ALARM_ACKNOWLEDGED_CLEARED = "Cleared Acknowledged Alarms";
	public static final String AUDIT_ALARM_CORRECTED = "Corrected Alarms";
	public static final String AUDIT_ALARM_CORRECTED_CLEARED = "Cleared Corrected Alarms";
	public static final String AUDIT_NETWORK_PROPERTIES = "Network Properties Changed";
	public static final String AUDIT_ADDRESSES_CHANGED = "Email Addresses Changed";
	public static final String AUDIT_SOUNDS_CHANGED = "Sound Configuration Changed";
	public static final String AUDIT_INHIBITED_DEVICE = "Inhibit Update";
	public static final String AUDIT_UNINHIBITED_DEVICE = "Uninhibit Update";
	public static final String AUDIT_SLEEPING_DEVICE = "Sleep Update";
	public static final String AUDIT_AWAKE_DEVICE = "Waking Update";
	public static final String AUDIT_DBADMIN_MESSAGE= "DBAdmin backup complete";	
	public static final String AUDIT_DBADMIN_RESTART_MESSAGE="DBAdmin restarted for scheduling updates";
	public static final String AUDIT_DBADMIN_SHUTDOWN_MESSAGE= "DBAdmin will shutdown for scheduling updates";
	public static final String AUDIT_REDUNDANCY_CHANGE ="Server Redundancy";
	public static final String AUDIT_MACRO_RUN = "Macro Executed";
	public static final String AUDIT_MACRO_RUN_FAILURE = "Macro Execution Failure";
	
	// Audit table column names
	public static final String EVENT_ID_COL = "event_ID";
	/**
	 * Stored as the integer 1 or 0; readers treat only 1 as true.
	 */
	public static final String DO_NOTIFY_COL = "event_notify";
	public static final String DATE_STAMP_COL = "event_datestamp";
	public static final String TIME_STAMP_COL = "event_timestamp";
	public static final String DESCRIPTION_COL = "event_desc";
	public static final String USER_COL = "event_user";
	public static final String DETAILS_COL = "event_details";
	/**
	 * Holds a colon-delimited user list such as ":ops:admin:". It decides which listeners are
	 * alerted about an entry and which entries count as unread for a user.
	 */
	public static final String NOTIFY_STRING_COL = "event_notifystring";

	public List getAuditDescriptionList();
	
	public void addAuditListener(AuditListenerInterface listener);
	
	public void removeAuditListener(AuditListenerInterface listener);
	
	/**
	 * In AuditManager, requery limits the result to events newer than lastEventId, while false
	 * returns every event. filterString is appended verbatim after that condition, so it must
	 * begin with a connective such as AND.
	 */
	public AuditDataSet buildAuditDataSet(boolean requery, int lastEventId, String filterString);
	
	public AuditEvent getAuditEvent(int eventId);
	
	/**
	 * Returns entries whose notify string names the user and whose id is above that user's
	 * last-read id, oldest first.
	 */
	public List getUnreadAuditMessages(String userName);
	
	/**
	 * custom is stored as the event_notify flag. notify is stored as the notify string, and
	 * listeners are alerted only when it is non-empty.
	 */
	public void updateAuditLog(String action, String details, boolean custom, String notify, String userName);
	
	public void updateAuditLog(String action, String details, String userName);
	
	/**
	 * Clears the pending status of the audit entry with the passed-in eventId.
	 */
	public void clearPendingAudit(int eventID, String userName);
	
}
