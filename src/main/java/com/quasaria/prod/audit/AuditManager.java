/*
 * Stores audit entries in the auditLog SQL table and fans out notifications about them. A write
 * builds an INSERT, reads back the generated event id, and forwards the notify flag, notify string
 * and id to the alarm server as an UPDATE_AUDIT_LOG request. The listener callback
 * serverAuditLogUpdated alerts each registered listener whose user appears in a notify string.
 * Reads build SELECTs for single events, for filtered sets with column headers, and for per-user
 * unread entries bounded by the last-read id in the logon table, which clearPendingAudit advances.
 * In standalone mode, writes and unread lookups do nothing.
 */
package com.quasaria.prod.audit;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.listeners.VLRemoteAuditListener;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AuditManager implements IAuditManager, VLRemoteAuditListener {

	private static final String AUDIT_TABLE = "auditLog";
	/**
	 * This flag is static, so every constructor call overwrites it for all instances. When true,
	 * writes are skipped and unread lookups return an empty list.
	 */
	private static boolean IS_STANDALONE = false;
	
	/**
	 * Filled by addAuditListener. Duplicates are kept, and removeAuditListener drops only the
	 * first matching occurrence.
	 */
	private ArrayList auditListeners;
	private RemoteAlarmServerInt alarmServerInterface;
	private ISqlProvider sqlProvider;
	
	public AuditManager(ISqlProvider sqlProvider, RemoteAlarmServerInt alarmServer) {
		this(false, sqlProvider, alarmServer);
	}
	
	public AuditManager(boolean isStandaloneSystem, ISqlProvider sqlProvider, RemoteAlarmServerInt alarmServer) {
		IS_STANDALONE = isStandaloneSystem;
		this.auditListeners = new ArrayList();
		this.sqlProvider = sqlProvider;
		this.alarmServerInterface = alarmServer;
	}
	
	public void addAuditListener(AuditListenerInterface listener) {
		this.auditListeners.add(listener);
	}
	
	public void removeAuditListener(AuditListenerInterface listener) {
		this.auditListeners.remove(listener);
	}
	
	/**
	 * Returns a fresh list of 22 description constants in natural String order, which is
	 * case-sensitive; for example, "Acknowledged Alarms" sorts before "Alarm Configuration
	 * Changed".
	 */
	public List getAuditDescriptionList() {
		ArrayList items = new ArrayList();
		items.add(IAuditManager.AUDIT_LOGIN);
		items.add(IAuditManager.AUDIT_LOGOUT);
		items.add(IAuditManager.AUDIT_SYSTEM_SHUTDOWN);
		items.add(IAuditManager.AUDIT_SYSTEM_STARTUP);
		items.add(IAuditManager.AUDIT_ALARM_VIEW);
		items.add(IAuditManager.AUDIT_USER_MANAGER);
		items.add(IAuditManager.AUDIT_CONFIGURE_LOG);
		items.add(IAuditManager.AUDIT_CONFIGURE_ALARMS);
		items.add(IAuditManager.AUDIT_REMOTE_CLEAR_DATABASE);
		items.add(IAuditManager.AUDIT_REMOTE_SERVER_MESSAGE);
		items.add(IAuditManager.AUDIT_REMOTE_SERVER_SHUTDOWN);
		items.add(IAuditManager.AUDIT_ALARM_ACKNOWLEDGED);
		items.add(IAuditManager.AUDIT_ALARM_ACKNOWLEDGED_CLEARED);
		items.add(IAuditManager.AUDIT_ALARM_CORRECTED);
		items.add(IAuditManager.AUDIT_ALARM_CORRECTED_CLEARED);
		items.add(IAuditManager.AUDIT_NETWORK_PROPERTIES);
		items.add(IAuditManager.AUDIT_ADDRESSES_CHANGED);
		items.add(IAuditManager.AUDIT_SOUNDS_CHANGED);
		items.add(IAuditManager.AUDIT_INHIBITED_DEVICE);
		items.add(IAuditManager.AUDIT_UNINHIBITED_DEVICE);
		items.add(IAuditManager.AUDIT_SLEEPING_DEVICE);
		items.add(IAuditManager.AUDIT_AWAKE_DEVICE);
		Collections.sort(items);
		return(items);
	}
	
	/**
	 * Returns the first row whose event_ID equals eventID. It returns null when the query fails or
	 * finds no row, because get(0) on an empty list throws and the catch below swallows the
	 * exception.
	 */
	public AuditEvent getAuditEvent(int eventID) {
		AuditEvent auditEvent = null;
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("SELECT * FROM ");
		queryBuf.append(AUDIT_TABLE);
		queryBuf.append(" where ");
		queryBuf.append(EVENT_ID_COL);
		queryBuf.append('=');
		queryBuf.append(eventID);
		queryBuf.append(';');
		try {
			ResultSet rsAudit 	= getSqlConnection().getResultSet(queryBuf.toString());
			if (rsAudit != null) {
				try {
					ArrayList results = processAuditResults(rsAudit);
					auditEvent = (AuditEvent)results.get(0);
				} finally {
					rsAudit.close();
				}
			}
		}
		catch(Exception e) {
			System.out.println("AuditManager: Error querying audit log by eventID: " + eventID + ": " + e.toString());
		}
		return(auditEvent);
	}
	
	public void clearPendingAudit(int eventID, String userName) {
		// Mark the audit entry as 'read', so that its pending status
		// has been cleared
		// In fact, we set the last read event for 'userName' to the last read update.
		// The update then clears all the 'unread' events smaller than the last read.
		getSqlConnection().writeEvent(" update logon set lastread_eventId=" + eventID + " where username='" +
				(userName == null ? null : Sql.fixStrForWrite(userName)) + "';");
	}

	public void updateAuditLog(String szAction, String szDetails, boolean bCustom, String szNotify, String userName) {
		updateAuditLogInternal(szAction, szDetails, bCustom, szNotify, userName);
	}
	
	/**
	 * Convenience overload that records a non-notifying entry, with event_notify set to 0 and an
	 * empty notify string.
	 */
	public void updateAuditLog(String szAction, String szDetails, String userName) {
		updateAuditLogInternal(szAction, szDetails, false, null, userName);
	}

	public void serverAuditRefresh() {
	}

	/**
	 * Receives the same three values that updateServerAuditInformation sends. Nothing is
	 * dispatched unless bNotify is true and a notify string is present.
	 */
	public void serverAuditLogUpdated(boolean bNotify, String szNotifyString, int iEventId) {
		if ((bNotify == true) && (szNotifyString != null)) {
			notifyPendingAuditCondition(szNotifyString, iEventId);
		}
	}

	/**
	 * Runs two queries: first the user's lastread_eventId from logon, then the auditLog rows above
	 * that id whose lowercased notify string contains ":user:", in ascending id order. For
	 * example, with a last-read id of 40, entry 41 with notify string ":ops:admin:" is returned
	 * for user "Admin" but not for "admin2", because the colons bound the match.
	 */
	public List getUnreadAuditMessages(String userName) {
		ArrayList unreadAuditEvents = new ArrayList();
		if (IS_STANDALONE) {
			return(unreadAuditEvents);
		} else {
			try {
				StringBuffer buf = new StringBuffer();
				String LAST_READ_EVENT_ID = "lastread_eventId";
				String LOGON_TABLE = "logon";
				buf.append("SELECT ");
				buf.append(LAST_READ_EVENT_ID);
				buf.append(" FROM ");
				buf.append(LOGON_TABLE);
				buf.append(" WHERE username='");
				buf.append(Sql.fixStrForWrite(userName));
				buf.append("';");
				ResultSet rsLogon = getSqlConnection().getResultSet(buf.toString());
				if (rsLogon != null) {
					try {
					// Only the first logon row is read, and its lastread_eventId becomes the
					// exclusive lower bound.
					rsLogon.next();
					int iEventId = rsLogon.getInt(1);
					// Now grab all the unread records
					StringBuffer auditBuf = new StringBuffer();
					auditBuf.append(" SELECT * FROM ");
					auditBuf.append(AUDIT_TABLE);
					auditBuf.append(" WHERE locate(");
					auditBuf.append("lcase(':");
					auditBuf.append(Sql.fixStrForWrite(userName));
					auditBuf.append(":'),lcase(");
					auditBuf.append(NOTIFY_STRING_COL);
					auditBuf.append("))!=0");
					auditBuf.append(" AND ");
					auditBuf.append(EVENT_ID_COL);
					auditBuf.append(">");
					auditBuf.append(iEventId);
					auditBuf.append(" order by ");
					auditBuf.append(EVENT_ID_COL);
					auditBuf.append(" ASC;");
					ResultSet rsAudit = getSqlConnection().getResultSet(auditBuf.toString());
					if (rsAudit!=null) {
						try {
							unreadAuditEvents = processAuditResults(rsAudit);
						} finally {
							rsAudit.close();
						}
					}
					} finally {
						rsLogon.close();
					}
				}
			}
			catch(SQLException sqle) {
				System.out.println("AuditManager - sql exception in getUnreadAuditMessages");
				System.out.println(sqle.getMessage());
			}
		}
		return(unreadAuditEvents);
	}
	
	/**
	 * Asks the provider for a connection on each call rather than caching one.
	 */
	private Sql getSqlConnection() {
		return this.sqlProvider.getSQLConnection();
	}
	
	/**
	 * Converts every remaining row, in result-set order, into a new list; an empty result gives an
	 * empty list.
	 */
	private ArrayList processAuditResults(ResultSet rsAudit) throws SQLException {
		ArrayList auditEvents = new ArrayList();
		while (rsAudit.next()) {
			AuditEvent auditEvent = makeAuditEvent(rsAudit);
			auditEvents.add(auditEvent);
		}
		return(auditEvents);
	}
	
	/**
	 * Processes results and adds to an existing set
	 */
	private AuditDataSet processAuditResults(ResultSet rsAudit, AuditDataSet dataSet) throws SQLException {
		// Appends rows in result order, so the data set keeps the query's sort.
		while (rsAudit.next()) {
			AuditEvent auditEvent = makeAuditEvent(rsAudit);
			dataSet.addData(auditEvent);
		}
		return(dataSet);
	}

	/**
	 * Reads columns by name, so the query must return all eight audit columns, as SELECT * does.
	 */
	private AuditEvent makeAuditEvent(ResultSet rsAudit) throws SQLException {
		AuditEvent auditEvent = new AuditEvent();
		auditEvent.setDoNotify(rsAudit.getInt(IAuditManager.DO_NOTIFY_COL)==1 ? true:false);
		auditEvent.setId(rsAudit.getInt(IAuditManager.EVENT_ID_COL));
		auditEvent.setNotifyString(rsAudit.getString(IAuditManager.NOTIFY_STRING_COL));
		auditEvent.setTimeStamp(rsAudit.getTime(IAuditManager.TIME_STAMP_COL));
		auditEvent.setUser(rsAudit.getString(IAuditManager.USER_COL));
		auditEvent.setDateStamp(rsAudit.getDate(IAuditManager.DATE_STAMP_COL));
		auditEvent.setDetails(rsAudit.getString(IAuditManager.DETAILS_COL));
		auditEvent.setDescription(rsAudit.getString(IAuditManager.DESCRIPTION_COL));
		return(auditEvent);
	}
	
	
	/**
	 * Builds a single INSERT using the current date and time. Each text value is escaped through
	 * Sql.fixStrForWrite, and '' is written for a null user, detail or notify string.
	 */
	private void updateAuditLogInternal(String szAction, String szDetails, boolean bCustom, String szNotify, String userName) {
		if (IS_STANDALONE) {
			return;
		}
		// One Date instance feeds both the date column and the time column, so both describe the
		// same instant.
		Date thisDate = new Date();
		StringBuffer szbAction = new StringBuffer("insert into auditlog ");
		szbAction.append("(event_datestamp,event_timestamp,event_desc,event_user,event_details,event_notify,event_notifystring) values (");
		szbAction.append("'");
		szbAction.append(new java.sql.Date(thisDate.getTime()));
		szbAction.append("',");
		szbAction.append("'");
		szbAction.append(new Time(thisDate.getTime()));
		szbAction.append("',");
		szbAction.append("'");
		szbAction.append(Sql.fixStrForWrite(szAction));
		szbAction.append("',");
		if (userName != null) {
			szbAction.append("'");
			szbAction.append(Sql.fixStrForWrite(userName));
			szbAction.append("',");
		} else {
			szbAction.append("'',");
		}
		if (szDetails != null) {
			szbAction.append("'");
			szbAction.append(Sql.fixStrForWrite(szDetails));
			szbAction.append("',");
		} else {
			szbAction.append("'',");
		}
		if (bCustom == true) {
			szbAction.append("1,");
		} else {
			szbAction.append("0,");
		}
		if (szNotify != null) {
			szbAction.append("'");
			szbAction.append(Sql.fixStrForWrite(szNotify));
			szbAction.append("'");
		} else {
			szbAction.append("''");
		}
		szbAction.append(");");
		// Stays 0 if the driver returns no generated key, and that 0 is then sent as the event id.
		int iLastInsertId = 0;
		Statement statement = null;
		try {
			// The statement is created before the write so that getGeneratedKeys can be read from
			// it afterwards.
			statement = getSqlConnection().produceStatement(false);
			getSqlConnection().writeEventOrThrowException(statement, szbAction.toString());
			
			ResultSet rs = statement.getGeneratedKeys();
			
			if(rs != null && rs.next()) {
				iLastInsertId = rs.getInt(1);
			}
			
			// Notification is requested only for a non-empty notify string, regardless of bCustom,
			// which only sets the stored event_notify flag.
			updateServerAuditInformation(((szNotify != null) && (szNotify.length() != 0)), szNotify, iLastInsertId);
		}
		catch(SQLException e) {
			// A failed insert is reported to the alarm server as a REMOTE_SERVER_MESSAGE; if that
			// report also fails, the error is only printed.
			try {
				RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REMOTE_SERVER_MESSAGE);
				requestData.add("Audit Error: Error writing audit entry to database");
				this.alarmServerInterface.sendServerRequest(requestData, true);
			}
			catch (Exception ex) {
				System.out.println("VLAuditUpdaterMessage, Exception=" + e.getMessage());
			}
		}
		finally {
			// Closed in finally so the statement is released whether or not the insert succeeded;
			// a failure while closing is ignored.
			if (statement != null) {
				try {
					statement.close();
				}
				catch (SQLException e) {
				}
			}
		}
	}
	
	/**
	 * Errors are printed rather than thrown, so a lost notification never fails the insert that
	 * came before it.
	 */
	private void updateServerAuditInformation(boolean bNotify, String szNotifyString, int iEventId) {
		try {
			RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.UPDATE_AUDIT_LOG);
			requestData.add(new Boolean(bNotify));
			requestData.add(szNotifyString);
			requestData.add(new Integer(iEventId));
			this.alarmServerInterface.sendServerRequest(requestData, true);
		}
		catch (Exception e) {
			System.out.println("updateServerAuditInformation, Exception=" + e.getMessage());
		}
	}

	/**
	 * Compares ":" + user + ":" in lower case against the lowercased notification; for example,
	 * listener user "Ops" matches ":admin:ops:". A RemoteException from one listener is printed,
	 * and the loop continues with the next listener.
	 */
	private void notifyPendingAuditCondition(String notificationString, int iEventId) {
		String lcNotificationString = notificationString.toLowerCase();
		for (int x=0;x<this.auditListeners.size();x++) {
			try {
				AuditListenerInterface l = (AuditListenerInterface)this.auditListeners.get(x);
				String compString = ":" + l.getUserRepresentedByListener().toLowerCase() + ":";
				if (lcNotificationString.indexOf(compString) != -1) {
					l.auditPending(iEventId);
				}
			}
			catch(RemoteException e) {
				System.out.println(
					"AuditManager: Error posting audit pending notifcation to listener: " + e.toString());
			}
		}
	}

	/**
	 * Returns null instead of throwing when building the query or processing the result fails.
	 */
	public AuditDataSet buildAuditDataSet(boolean bRequery, int iLastEventId, String filterString) {
		AuditDataSet auditDataSet = null;
		try {
			auditDataSet = buildEventDataSet(buildQueryForAudit(bRequery,iLastEventId,filterString).toString());
		}
		catch(Exception e) {
			System.out.println("Error getting dataset: " + e.toString());
		}
		return(auditDataSet);
	}

	/**
	 * Builds the audit set returned by the passed-in  query
	 */
	private AuditDataSet buildEventDataSet(String queryString) {
		AuditDataSet eventSet = null;
		try {
			ResultSet rs = getSqlConnection().getResultSet(queryString);
			try {
				eventSet = processAuditResults(rs, new AuditDataSet());
				// grab the headers
				List headers = new ArrayList();
				// Headers are the result set's column names, read after the rows have been
				// consumed; with SELECT * they cover every auditLog column in table order.
				int colCount = rs.getMetaData().getColumnCount();
				for (int x=1;x<=colCount;x++) {
					headers.add(rs.getMetaData().getColumnName(x));
				}
				eventSet.setHeaders(headers);
			}
			finally {
				rs.close();
			}
		}
		catch(Exception e) {
			System.out.println("Error: buildEventDataSet: " + e.toString());
		}
		return(eventSet);
	}
	
	/**
	 * Sorts by days before today in ascending order, so the newest dates come first, then by time
	 * and id descending within a day. For example, an entry from today at 09:00 precedes one from
	 * yesterday at 23:00. The trailing ';' means nothing may be appended after this.
	 */
	private void appendOrder(StringBuffer szbQuery) {
		szbQuery.append(" ORDER BY ");
		szbQuery.append("(to_days(curdate())-to_days(event_datestamp)),");
		szbQuery.append("event_timestamp desc, event_id desc;");
	}
	
	/**
	 * The WHERE clause always starts with an event_ID condition. For example, a requery with 120
	 * yields "event_ID > 120", and otherwise "event_ID >= 0" selects every event.
	 */
	private StringBuffer buildQueryForAudit(boolean bRequery, int iLastEventId, String filterString) {
		StringBuffer szbQuery = new StringBuffer("SELECT * ");
		szbQuery.append(" FROM auditlog WHERE ");
		if (bRequery == true) {
			szbQuery.append(" " + EVENT_ID_COL + " > " + iLastEventId);
		}
		else {
			szbQuery.append(" " + EVENT_ID_COL + " >= 0");
		}
		if(filterString != null)
			szbQuery.append(" " + filterString);
		appendOrder(szbQuery);
		return(szbQuery);
	}

}
