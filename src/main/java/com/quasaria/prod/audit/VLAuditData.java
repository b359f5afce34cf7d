/*
 * Row object for a Swing audit table, holding one audit entry's display fields plus the JTable the
 * row belongs to.
 */
package com.quasaria.prod.audit;

import java.sql.Date;
import java.sql.Time;

import javax.swing.JTable;

public class VLAuditData {
	public JTable    parent        = null;
	public Integer   primaryKey    = null;
	public Date      event_datestamp = null;
	public Time      event_timestamp = null;
	public String    event_desc    = null;
	public String    event_details = null;
	public String    user  = null;

	public VLAuditData(int primaryKey){
		this.primaryKey = new Integer(primaryKey);
	}

	public VLAuditData(JTable table, int primaryKey, Date event_datestamp, Time event_timestamp, String event_desc, String user, String event_details){
		this.parent = table;
		this.primaryKey = new Integer(primaryKey);
		this.event_datestamp = event_datestamp;
		this.event_timestamp = event_timestamp;
		this.event_desc = event_desc;
		this.user = user;
		this.event_details = event_details;
	}

	/**
	 * Equality compares only primaryKey, so two rows with the same id are equal whatever their
	 * other fields hold. The argument must be a non-null VLAuditData, since it is cast and
	 * dereferenced directly.
	 */
	public boolean equals(Object key){
		return ((VLAuditData)key).primaryKey.intValue() == primaryKey.intValue(); 
	}

}
