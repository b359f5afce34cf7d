/*
 * Maps alarm column names to the matching values of a VLAlarmData record. Both lookups compare the
 * key case-insensitively against the column-name constants, test them in a fixed if-else chain and
 * return on the first match. getIntValue covers only the slot, severity, video instance and trap
 * id columns. getObjectValue covers nearly every column and wraps the int fields with new Integer.
 * A null key throws NullPointerException at the first comparison.
 */
package com.quasaria.prod.alarm;

public class VLAlarmDataUtility {
//	 fields in the datbase
	public static final String EVENT_ID_COL = "event_ID";
	public static final String DATE_STAMP_COL = "event_datestamp";
	public static final String TIME_STAMP_COL = "event_timestamp";
	public static final String DESCRIPTION_COL = "event_desc";
	public static final String HOST_IP_COL = "event_hostIp";
	public static final String SLOT_COL = "event_slot";
	public static final String PRODUCT_COL = "event_product";
	public static final String SEVERITY_COL = "event_severity";
	public static final String ACK_STATUS_COL = "event_ackstatus";
	public static final String ACK_DATE_STAMP_COL = "event_ackdatestamp";
	public static final String ACK_TIME_STAMP_COL = "event_acktimestamp";
	public static final String ACK_USER_COL = "event_ackuser";
	public static final String VIDEO_INSTANCE_COL = "event_videoinstance";
	public static final String TRAP_ID_COL = "event_trapId";
	public static final String REPORT_COL = "event_report";
	public static final String HOST_IP_DEVICE_LABEL_COL = "event_hostIpDeviceLabel";
	public static final String PRODUCT_DEVICE_LABEL_COL = "event_productDeviceLabel";
	public static final String VITC_COL = "event_vitc";
	public static final String INSTANCE_HASHCODE_COL = "event_instanceHashCode";
	public static final String COR_STATUS_COL = "event_corstatus";
	public static final String INSTANCE_DESC_COL = "event_instanceDesc";
	public static final String COR_DATE_STAMP_COL = "event_cordatestamp";
	public static final String COR_TIME_STAMP_COL = "event_cortimestamp";
	public static final String COR_SELF_CORRECTED_COL = "event_corSelfCorrected";
	public static final String ERROR_DURATION_COL = "event_errorDuration";	
	public static final String GPI_LABEL_COL = "event_gpiLabel";	
	public static final String FULL_TRAP_OID_COL = "event_fullTrapOid";	
	public static final String TYPE_COL = "event_type";	
	public static final String SWITCH_DETAILS_COL = "event_switchDetails";
	public static final String OV_TRAP_TAG_COL = "event_ovTrapTag";
	public static final String GI_TRAP_TAG_COL = "event_giTrapTag";
	/**
	 * The column is event_ovProgRateVidFor, but getObjectValue answers it from the
	 * event_OVProgRateVideoFormatTag field, so column names and field names cannot be matched by
	 * spelling alone.
	 */
	public static final String OV_PR_VF_COL = "event_ovProgRateVidFor";
	public static final String GENERAL1_COL = "event_general1";
	public static final String GENERAL2_COL = "event_general2";
	public static final String GENERAL3_COL = "event_general3";

	/**
	 * Returns one of four int fields for its column key; every other key returns -1, even a valid
	 * column that is not an int, so -1 doubles as the no-match result. For example, "EVENT_SLOT"
	 * matches SLOT_COL ignoring case and returns alarmData.event_slot.
	 */
	public static int getIntValue(String key, VLAlarmData alarmData) {
		// alarmData is read only inside a matching branch, so an unmatched key returns -1 even
		// when alarmData is null.
		if (key.equalsIgnoreCase(SLOT_COL))
			return alarmData.event_slot;
		else if (key.equalsIgnoreCase(SEVERITY_COL))
			return alarmData.event_severity;
		else if (key.equalsIgnoreCase(VIDEO_INSTANCE_COL))
			return alarmData.event_instance;
		else if (key.equalsIgnoreCase(TRAP_ID_COL))
			return alarmData.event_trapId;
		else return -1;
	}

	
	//everything in db for a row
	public static Object getObjectValue(String key, VLAlarmData alarmData) {
		// Each branch returns the field as stored, except the int fields, which are wrapped with
		// new Integer to fit the Object return type. Several columns read fields with different
		// names: REPORT_COL returns event_notes, the acknowledgement columns read ack_* fields and
		// the correction columns read cor_* fields.
		if (key.equalsIgnoreCase(DATE_STAMP_COL))
			return alarmData.event_datestamp;
		else if (key.equalsIgnoreCase(TIME_STAMP_COL))
			return alarmData.event_timestamp;
		else if (key.equalsIgnoreCase(DESCRIPTION_COL))
			return alarmData.event_desc;
		else if (key.equalsIgnoreCase(HOST_IP_COL))
			return alarmData.event_hostIp;
		else if (key.equalsIgnoreCase(PRODUCT_COL))
			return alarmData.event_product;
		else if (key.equalsIgnoreCase(ACK_STATUS_COL))
			return alarmData.ack_status;
		else if (key.equalsIgnoreCase(ACK_DATE_STAMP_COL))
			return alarmData.ack_datestamp;
		else if (key.equalsIgnoreCase(ACK_TIME_STAMP_COL))
			return alarmData.ack_timestamp;
		else if (key.equalsIgnoreCase(ACK_USER_COL))
			return alarmData.ack_user;
		else if (key.equalsIgnoreCase(REPORT_COL))
			return alarmData.event_notes;
		else if (key.equalsIgnoreCase(HOST_IP_DEVICE_LABEL_COL))
			return alarmData.event_hostIpDeviceLabel;
		else if (key.equalsIgnoreCase(PRODUCT_DEVICE_LABEL_COL))
			return alarmData.event_productDeviceLabel;
		else if (key.equalsIgnoreCase(VITC_COL))
			return alarmData.event_VITC;
		else if (key.equalsIgnoreCase(INSTANCE_HASHCODE_COL))
			return new Integer(alarmData.event_instanceHashcode);
		else if (key.equalsIgnoreCase(COR_STATUS_COL))
			return alarmData.cor_status;
		else if (key.equalsIgnoreCase(INSTANCE_DESC_COL))
			return alarmData.event_instanceDesc;
		else if (key.equalsIgnoreCase(COR_DATE_STAMP_COL))
			return alarmData.cor_datestamp;
		else if (key.equalsIgnoreCase(COR_TIME_STAMP_COL))
			return alarmData.cor_timestamp;
		else if (key.equalsIgnoreCase(COR_SELF_CORRECTED_COL))
			return new Integer(alarmData.event_corSelfCorrected);		
		else if (key.equalsIgnoreCase(ERROR_DURATION_COL))
			return alarmData.event_ErrorDuration;		
		else if (key.equalsIgnoreCase(GPI_LABEL_COL))
			return alarmData.event_GPILabel;		
		else if (key.equalsIgnoreCase(FULL_TRAP_OID_COL))
			return alarmData.event_full_trap_oid;		
		else if (key.equalsIgnoreCase(TYPE_COL))
			return alarmData.event_type;		
		else if (key.equalsIgnoreCase(SWITCH_DETAILS_COL))
			return alarmData.event_SwitchDetails;		
		else if (key.equalsIgnoreCase(OV_TRAP_TAG_COL))
			return alarmData.event_OVTrapTag;		
		else if (key.equalsIgnoreCase(GI_TRAP_TAG_COL))
			return alarmData.event_GITrapTag;		
		else if (key.equalsIgnoreCase(OV_PR_VF_COL))
			return alarmData.event_OVProgRateVideoFormatTag;		
//ints	
		else if (key.equalsIgnoreCase(SLOT_COL))
			return new Integer(alarmData.event_slot);
		else if (key.equalsIgnoreCase(SEVERITY_COL))
			return new Integer(alarmData.event_severity);
		else if (key.equalsIgnoreCase(VIDEO_INSTANCE_COL))
			return new Integer(alarmData.event_instance);
		else if (key.equalsIgnoreCase(TRAP_ID_COL))
			return new Integer(alarmData.event_trapId);
		else if (key.equalsIgnoreCase(GENERAL1_COL))
			return alarmData.general1;
		else if (key.equalsIgnoreCase(GENERAL2_COL))
			return alarmData.general2;
		else if (key.equalsIgnoreCase(GENERAL3_COL))
			return alarmData.general3;
		// Reached only when no constant matched, for example EVENT_ID_COL; a caller cannot tell
		// this null from a matched field that holds null.
		return null;
	}

}
