/*
 * Carries one traplog row as public fields that the constructor sets but any caller can change
 * afterwards. The constructor turns the two integer status columns into Boolean objects; getVITC
 * and getSeverity give display views of fields, the latter as a VLSeverityColor table cell.
 */
package com.quasaria.prod.alarm;

import java.sql.Date;
import java.sql.Time;

/**
 * One traplog row, field for field in the table's column order (see VLAlarmDataUtility).
 */
public class VLAlarmData {

	/**
	 * Declaration order matches the constructor's parameter order, so a new column needs a field
	 * and a parameter added at the same place.
	 */
	public int event_ID;
	public Date event_datestamp;
	public Time event_timestamp;
	public String event_desc;
	public String event_hostIp;
	public int event_slot;
	public String event_product;
	public int event_severity;
	/**
	 * Never null after construction, because the constructor always wraps the int status; only
	 * direct assignment can make it null.
	 */
	public Boolean ack_status;
	public Date ack_datestamp;
	public Time ack_timestamp;
	public String ack_user;
	public int event_instance;
	public int event_trapId;
	public String event_notes;
	public String event_hostIpDeviceLabel;
	public String event_productDeviceLabel;
	public String event_VITC;
	public int event_instanceHashcode;
	public Boolean cor_status;
	public String event_instanceDesc;
	public Date cor_datestamp;
	public Time cor_timestamp;
	public int event_corSelfCorrected;
	public String event_ErrorDuration;
	public String event_GPILabel;
	public String event_full_trap_oid;
	public String event_type;
	public String event_SwitchDetails;
	public String event_OVTrapTag;
	public String event_GITrapTag;
	public String event_OVProgRateVideoFormatTag;
	public String general1;
	public String general2;
	public String general3;

	/**
	 * The ack and correction status columns hold 0 or 1; any non-zero value counts as set.
	 */
	public VLAlarmData(int eventID, Date datestamp, Time timestamp, String desc, String hostIp,
			int slot, String product, int severity, int ackStatus, Date ackDatestamp,
			Time ackTimestamp, String ackUser, int instance, int trapId, String notes,
			String hostIpDeviceLabel, String productDeviceLabel, String vitc, int instanceHashcode,
			int corStatus, String instanceDesc, Date corDatestamp, Time corTimestamp,
			int corSelfCorrected, String errorDuration, String gpiLabel, String fullTrapOid,
			String type, String switchDetails, String ovTrapTag, String giTrapTag,
			String ovProgRateVideoFormatTag, String general1, String general2, String general3) {
		event_ID = eventID;
		event_datestamp = datestamp;
		event_timestamp = timestamp;
		event_desc = desc;
		event_hostIp = hostIp;
		event_slot = slot;
		event_product = product;
		event_severity = severity;
		// An ackStatus of 2 gives Boolean.TRUE and 0 gives Boolean.FALSE; Boolean.valueOf returns
		// the shared constants, so no new object is made.
		ack_status = Boolean.valueOf(ackStatus != 0);
		ack_datestamp = ackDatestamp;
		ack_timestamp = ackTimestamp;
		ack_user = ackUser;
		event_instance = instance;
		event_trapId = trapId;
		event_notes = notes;
		event_hostIpDeviceLabel = hostIpDeviceLabel;
		event_productDeviceLabel = productDeviceLabel;
		event_VITC = vitc;
		event_instanceHashcode = instanceHashcode;
		// Same conversion for the correction status, kept apart from event_corSelfCorrected, which
		// stays a plain int.
		cor_status = Boolean.valueOf(corStatus != 0);
		event_instanceDesc = instanceDesc;
		cor_datestamp = corDatestamp;
		cor_timestamp = corTimestamp;
		event_corSelfCorrected = corSelfCorrected;
		event_ErrorDuration = errorDuration;
		event_GPILabel = gpiLabel;
		event_full_trap_oid = fullTrapOid;
		event_type = type;
		event_SwitchDetails = switchDetails;
		event_OVTrapTag = ovTrapTag;
		event_GITrapTag = giTrapTag;
		event_OVProgRateVideoFormatTag = ovProgRateVideoFormatTag;
		this.general1 = general1;
		this.general2 = general2;
		this.general3 = general3;
	}

	/**
	 * A null VITC reads as "".
	 */
	public String getVITC() {
		return event_VITC == null ? "" : event_VITC;
	}

	/**
	 * The severity as a table cell value: its background color, text and number, placed at the
	 * given row and column.
	 */
	public VLSeverityColor getSeverity(int row, int col) {
		// Builds a new VLSeverityColor on each call from the single event_severity value, passing
		// its VLSeverity background color and text plus the raw number, so two calls never return
		// the same object.
		VLSeverityColor severity = new VLSeverityColor(VLSeverity.toBackgroundColor(event_severity), VLSeverity.toString(event_severity), event_severity);
		severity.setRowByCol(row, col);
		return severity;
	}
}
