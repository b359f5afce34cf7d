/*
 * Holds the shared setup for alarm table columns: a width per column, the tag string naming each
 * column, preset tag lists, an email field list, and two tables that translate between longer
 * column descriptions and the tags. The tag strings are the common key, since the presets, the
 * email Vector and both Hashtables all hold them. Static blocks fill the email list and the
 * forward table at class load, then build the reverse table from the forward one. Every array and
 * collection is public, static and mutable, so a change made by one caller is seen by all.
 */
package com.quasaria.prod.alarm.constants;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class IAlarmConstants 
{
	/**
	 * The widths carry no unit here and pair with the tags by name. Id and Alarm Desc/Severity
	 * have no width of their own.
	 */
	public static final int HEADER_NOTES_WIDTH = 24;
	public static final int HEADER_ROW_WIDTH = 40;
	public static final int HEADER_KEY_WIDTH = 80;
	public static final int HEADER_ACK_WIDTH = 35;
	public static final int HEADER_CORRECTED_WIDTH = 35;
	public static final int HEADER_SEVERITY_WIDTH = 85;
	public static final int HEADER_DESC_WIDTH = 180;
	public static final int HEADER_PRODUCT_WIDTH = 90;
	public static final int HEADER_VIDEOINPUT_WIDTH = 60;
	public static final int HEADER_SLOT_WIDTH = 35;
	public static final int HEADER_TIME_WIDTH = 80;
	public static final int HEADER_DATE_WIDTH = 80;
	public static final int HEADER_HOST_WIDTH = 110;
	public static final int HEADER_VITC_WIDTH = 80;
	public static final int HEADER_GPI_LABEL_WIDTH = 80;
	public static final int HEADER_ERROR_DURATION_WIDTH = 80;
	public static final int HEADER_SWITCH_DETAILS_WIDTH = 80;
	public static final int HEADER_OV_TRAP_TAG_WIDTH = 80;
	public static final int HEADER_DURATION_WIDTH = 80;
	public static final int HEADER_CORRECTED_DATE_WIDTH = 80;
	public static final int HEADER_CORRECTED_TIME_WIDTH = 80;
	public static final int HEADER_GI_TRAP_TAG_WIDTH = 80;
	public static final int HEADER_OV_PROGRATE_VIDFORM_TAG_WIDTH = 80;
	public static final int HEADER_GENERAL1_TAG_WIDTH = 80;
	public static final int HEADER_GENERAL2_TAG_WIDTH = 80;
	public static final int HEADER_GENERAL3_TAG_WIDTH = 80;
	
	public static final String SETTING_ROOT = "Root";
	public static final String SETTING_FRAME = "Frame";
	public static final String SETTING_PRODUCT = "Product";
	public static final String SETTING_INSTANCE = "Instance";
	public static final String SETTING_SERVICE = "Service";
	public static final String SETTING_BUNDLE = "Bundle";
	public static final String SETTING_SERVICE_CONTAINER = "Service Container";
	public static final String SETTING_GENERIC = "Generic";

	//column tags; to make a column visible, set its tag to one of the TAG values below
	public static final String HEADER_NOTES_TAG = "Notes"; 
	public static final String HEADER_ROW_TAG = "Row";
	public static final String HEADER_EVENTID_TAG = "Id";
	public static final String HEADER_ACK_TAG = "Ack";
	public static final String HEADER_CORRECTED_TAG = "Cor";
	public static final String HEADER_DURATION_TAG = "Duration";
	public static final String HEADER_SEVERITY_TAG = "Severity";
	public static final String HEADER_DESC_TAG = "Alarm Description";
	/**
	 * This combined column is separate from Severity and Alarm Description. Every preset below
	 * uses it in place of those two.
	 */
	public static final String HEADER_DESC_SEVERITY_TAG = "Alarm Desc/Severity";	
	public static final String HEADER_PRODUCT_TAG = "Device";
	public static final String HEADER_VIDEOINPUT_TAG = "Input";
	public static final String HEADER_SLOT_TAG = "Slot";
	public static final String HEADER_TIME_TAG = "Time";
	public static final String HEADER_DATE_TAG = "Date";
	public static final String HEADER_HOST_TAG = "Host";
	public static final String HEADER_VITC_TAG = "VITC";
	public static final String HEADER_GPI_LABEL_TAG = "GPI Label";
	public static final String HEADER_ERROR_DURATION_TAG = "Error Duration";
	public static final String HEADER_CORRECTED_DATE_TAG = "Cor Date";
	public static final String HEADER_CORRECTED_TIME_TAG = "Cor Time";
	public static final String HEADER_SWITCH_DETAILS_TAG = "Switch Details";
	public static final String HEADER_OV_TRAP_TAG_TAG = "OV Trap Tag";
	public static final String HEADER_GI_TRAP_TAG_TAG = "GI Trap Tag";
	public static final String HEADER_OV_PROGRATE_VIDFORM_TAG_TAG = "OV PR/VT";
	public static final String HEADER_GENERAL1 = "General 1";
	public static final String HEADER_GENERAL2 = "General 2";
	public static final String HEADER_GENERAL3 = "General 3";
	
	/**
	 * Lists 24 of the 27 tags, leaving out Notes, Row and Id. It is the only list that holds
	 * Severity and Alarm Description alongside the combined column.
	 */
	public static String[] szDefaultAll = {HEADER_ACK_TAG, HEADER_CORRECTED_TAG, HEADER_DURATION_TAG,
										   HEADER_SEVERITY_TAG, HEADER_DESC_TAG, HEADER_DESC_SEVERITY_TAG, HEADER_HOST_TAG,
										   HEADER_PRODUCT_TAG, HEADER_VIDEOINPUT_TAG, HEADER_SLOT_TAG,
										   HEADER_VITC_TAG, HEADER_GPI_LABEL_TAG, HEADER_ERROR_DURATION_TAG,
										   HEADER_TIME_TAG, HEADER_DATE_TAG, HEADER_CORRECTED_TIME_TAG, 
										   HEADER_CORRECTED_DATE_TAG, HEADER_SWITCH_DETAILS_TAG,
										   HEADER_OV_TRAP_TAG_TAG, HEADER_GI_TRAP_TAG_TAG, 
										   HEADER_OV_PROGRATE_VIDFORM_TAG_TAG, HEADER_GENERAL1, HEADER_GENERAL2, HEADER_GENERAL3 };
	
	/**
	 * Every preset starts with Ack, Cor, Duration and Alarm Desc/Severity. Root adds host, device,
	 * input, slot, time, date and both corrected columns, for 12 tags.
	 */
	public static String[] defaultRootSetup = {HEADER_ACK_TAG, HEADER_CORRECTED_TAG, HEADER_DURATION_TAG,
											   HEADER_DESC_SEVERITY_TAG, HEADER_HOST_TAG, HEADER_PRODUCT_TAG,
											   HEADER_VIDEOINPUT_TAG, HEADER_SLOT_TAG, HEADER_TIME_TAG,
											   HEADER_DATE_TAG, HEADER_CORRECTED_TIME_TAG, HEADER_CORRECTED_DATE_TAG};
	
	/**
	 * The root preset without Host, 11 tags.
	 */
	public static String[] defaultHostSetup = {HEADER_ACK_TAG, HEADER_CORRECTED_TAG, HEADER_DURATION_TAG, 
											   HEADER_DESC_SEVERITY_TAG, HEADER_PRODUCT_TAG,
											   HEADER_VIDEOINPUT_TAG, HEADER_SLOT_TAG, HEADER_TIME_TAG,
											   HEADER_DATE_TAG, HEADER_CORRECTED_TIME_TAG, HEADER_CORRECTED_DATE_TAG};
	
	/**
	 * The shortest preset, with 7 tags: no host, input, slot, or corrected time and date.
	 */
	public static String[] defaultGenericAgentSetup = {HEADER_ACK_TAG,HEADER_CORRECTED_TAG, HEADER_DURATION_TAG, 
		 											   HEADER_DESC_SEVERITY_TAG, HEADER_PRODUCT_TAG, HEADER_TIME_TAG,
		 											   HEADER_DATE_TAG};
	
	
	/**
	 * 9 tags: drops host, device and slot but keeps input and both corrected columns.
	 */
	public static String[] defaultCardSetup = {HEADER_ACK_TAG, HEADER_CORRECTED_TAG, HEADER_DURATION_TAG, 
											   HEADER_DESC_SEVERITY_TAG, HEADER_VIDEOINPUT_TAG, HEADER_TIME_TAG,
											   HEADER_DATE_TAG, HEADER_CORRECTED_TIME_TAG, HEADER_CORRECTED_DATE_TAG};
	
	/**
	 * 8 tags: the four leading columns plus time, date, and corrected time and date.
	 */
	public static String[] defaultInstanceSetup = {HEADER_ACK_TAG,HEADER_CORRECTED_TAG, HEADER_DURATION_TAG, 
												   HEADER_DESC_SEVERITY_TAG, HEADER_TIME_TAG, HEADER_DATE_TAG,
												   HEADER_CORRECTED_TIME_TAG, HEADER_CORRECTED_DATE_TAG};
	
	/**
	 * Same 12 tags in the same order as defaultRootSetup, but a separate array, so changing an
	 * element of one leaves the other as it is.
	 */
	public static String[] defaultServiceSetup = {HEADER_ACK_TAG, HEADER_CORRECTED_TAG, HEADER_DURATION_TAG, 
												  HEADER_DESC_SEVERITY_TAG, HEADER_HOST_TAG, HEADER_PRODUCT_TAG,
												  HEADER_VIDEOINPUT_TAG, HEADER_SLOT_TAG, HEADER_TIME_TAG, 
												  HEADER_DATE_TAG, HEADER_CORRECTED_TIME_TAG, HEADER_CORRECTED_DATE_TAG};
	
	/**
	 * Also the same content as the root preset, again held in its own array.
	 */
	public static String[] defaultBundleSetup = {HEADER_ACK_TAG, HEADER_CORRECTED_TAG, HEADER_DURATION_TAG, 
			  									 HEADER_DESC_SEVERITY_TAG, HEADER_HOST_TAG, HEADER_PRODUCT_TAG,
			  									 HEADER_VIDEOINPUT_TAG, HEADER_SLOT_TAG, HEADER_TIME_TAG, 
			  									 HEADER_DATE_TAG, HEADER_CORRECTED_TIME_TAG, HEADER_CORRECTED_DATE_TAG};
	
	/**
	 * Raw Vector filled by the static block below with host, device, slot, date, time, description
	 * and notes, in that order. It is the only preset that includes Notes.
	 */
	public static Vector defaultEmail = new Vector();
	static
	{
		//fields used for email
		defaultEmail.add(HEADER_HOST_TAG); 	
		defaultEmail.add(HEADER_PRODUCT_TAG);
		defaultEmail.add(HEADER_SLOT_TAG);
		defaultEmail.add(HEADER_DATE_TAG);
		defaultEmail.add(HEADER_TIME_TAG);
		defaultEmail.add(HEADER_DESC_TAG);
		defaultEmail.add(HEADER_NOTES_TAG);

	}
	
	//this hashtable is the mapping of the old descriptions of the columns, to the constants above
	public static Hashtable alarmDescriptionsToAlarmConstants = new Hashtable();
	/**
	 * Keys are longer column descriptions and values are tags. All 27 values are distinct, and
	 * some keys equal their tag, such as Slot and General 1.
	 */
	static
	{
		alarmDescriptionsToAlarmConstants.put("Note Indication",HEADER_NOTES_TAG);
		alarmDescriptionsToAlarmConstants.put("Row Value",HEADER_ROW_TAG);
		alarmDescriptionsToAlarmConstants.put("Primary Key",HEADER_EVENTID_TAG); //same as eventid
		alarmDescriptionsToAlarmConstants.put("Acknowledged Status",HEADER_ACK_TAG);
		alarmDescriptionsToAlarmConstants.put("Corrected Status",HEADER_CORRECTED_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Duration",HEADER_DURATION_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Severity",HEADER_SEVERITY_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Description",HEADER_DESC_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Description & Severity",HEADER_DESC_SEVERITY_TAG);
		alarmDescriptionsToAlarmConstants.put("Device Name",HEADER_PRODUCT_TAG);
		alarmDescriptionsToAlarmConstants.put("Video Input Name",HEADER_VIDEOINPUT_TAG);
		alarmDescriptionsToAlarmConstants.put("Slot",HEADER_SLOT_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Time",HEADER_TIME_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Date",HEADER_DATE_TAG);
		alarmDescriptionsToAlarmConstants.put("Host Address",HEADER_HOST_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm VITC Time",HEADER_VITC_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm GPI Label",HEADER_GPI_LABEL_TAG);
		alarmDescriptionsToAlarmConstants.put("Alarm Error Duration",HEADER_ERROR_DURATION_TAG);
		alarmDescriptionsToAlarmConstants.put("Switch Details",HEADER_SWITCH_DETAILS_TAG);
		alarmDescriptionsToAlarmConstants.put("OV Trap Tag",HEADER_OV_TRAP_TAG_TAG);
		alarmDescriptionsToAlarmConstants.put("GI Trap Tag",HEADER_GI_TRAP_TAG_TAG);
		alarmDescriptionsToAlarmConstants.put("OV ProgRate/VidType",HEADER_OV_PROGRATE_VIDFORM_TAG_TAG);
		alarmDescriptionsToAlarmConstants.put("Corrected Time",HEADER_CORRECTED_TIME_TAG);
		alarmDescriptionsToAlarmConstants.put("Corrected Date",HEADER_CORRECTED_DATE_TAG);
		alarmDescriptionsToAlarmConstants.put("General 1",HEADER_GENERAL1);
		alarmDescriptionsToAlarmConstants.put("General 2",HEADER_GENERAL2);
		alarmDescriptionsToAlarmConstants.put("General 3",HEADER_GENERAL3);
	}
	
	//reverse mapping of above
	public static Hashtable alarmConstantsToAlarmDescriptions = new Hashtable();
	
	/**
	 * Swaps each pair of the forward table. Static initializers run in textual order, so this
	 * block must stay after the one that fills alarmDescriptionsToAlarmConstants, or it would copy
	 * an empty table. With distinct values the reverse table also gets 27 entries. A duplicate
	 * value would keep whichever key the Hashtable iteration reached last.
	 */
	static
	{
		Iterator it = alarmDescriptionsToAlarmConstants.keySet().iterator();
		while(it.hasNext())
		{
			// The casts hold because every key and value put above is a String. Any other type put
			// in the forward table would throw ClassCastException here at class load.
			String key = (String) it.next();
			String value = (String) alarmDescriptionsToAlarmConstants.get(key);
			alarmConstantsToAlarmDescriptions.put(value,key);
		}
	}

	
}
