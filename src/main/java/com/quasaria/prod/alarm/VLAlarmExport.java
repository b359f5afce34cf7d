/*
 * Writes alarm records as a fixed-width text log. writeAlarmArchiveHeader writes a signature line,
 * a title row padded to the PADCHARS widths and a rule of '=' as wide as all columns together.
 * writeAlarmDataToFile then appends one padded row per alarm in the same column order, plus any
 * operator notes. Neither method flushes or closes the FileWriter, so the caller opens it, writes
 * the header first and closes it afterwards.
 */
package com.quasaria.prod.alarm;

import java.io.FileWriter;

public class VLAlarmExport {

	/**
	 * Every line written ends with this CRLF pair, whatever the platform.
	 */
	private String strCr = "\r\n";
	private String strDefaultPadChar = " ";
	
	/**
	 * Written as the very first line of the file, ahead of the column titles.
	 */
	private String strFileSignature = "/* Quasaria Alarm Log File */";
	
	/**
	 * Column widths in characters. Each value is padded on the right to its width; a value already
	 * that long or longer is written whole, which pushes every later column to the right.
	 */
	private int PADCHARS_DATE = 11;
	private int PADCHARS_TIME = 11;
	private int PADCHARS_VITC = 13;
	private int PADCHARS_DESC = 48;
	private int PADCHARS_HOST = 24;
	private int PADCHARS_HOSTIP = 16;
	private int PADCHARS_SLOT = 5;
	private int PADCHARS_DEVICE = 24;
	private int PADCHARS_PRODUCT = 16;
	private int PADCHARS_INSTANCE = 16;
	private int PADCHARS_SEVERITY = 10;
	private int PADCHARS_ACK = 5;
	private int PADCHARS_ACKDATE = 11;
	private int PADCHARS_ACKTIME = 11;
	private int PADCHARS_DURATION = 11;
	private int PADCHARS_COR = 5;
	private int PADCHARS_CORDATE = 11;
	private int PADCHARS_CORTIME = 11;
	private int PADCHARS_CORSELFSTATUS = 5;
	private int PADCHARS_GPI_LABEL = 30;
	private int PADCHARS_ERROR_DURATION = 30;
	private int PADCHARS_USER = 32;
	private int PADCHARS_SWITCH_DETAILS = 30;
	private int PADCHARS_OV_TAG = 20;
	private int PADCHARS_GI_TAG = 20;
	private int PADCHARS_OV_PROGRATE_VID_TAG = 20;
	
	/**
	 * Width of a full row and length of the '=' rule under the titles; the 26 widths add up to
	 * 446. It must stay below the widths, because field initializers run top to bottom, and a new
	 * column needs its width added here too.
	 */
	private int PADCHARS_TOTAL = PADCHARS_DATE + PADCHARS_TIME + PADCHARS_VITC +
												PADCHARS_DESC + PADCHARS_HOST + PADCHARS_HOSTIP +
												PADCHARS_SLOT + PADCHARS_DEVICE + PADCHARS_PRODUCT +
												PADCHARS_INSTANCE + PADCHARS_SEVERITY + PADCHARS_ACK + PADCHARS_ACKDATE + PADCHARS_ACKTIME + PADCHARS_USER
												+ PADCHARS_COR + PADCHARS_CORDATE + PADCHARS_CORTIME + PADCHARS_DURATION + PADCHARS_CORSELFSTATUS
												+ PADCHARS_GPI_LABEL + PADCHARS_ERROR_DURATION + PADCHARS_SWITCH_DETAILS
												+ PADCHARS_OV_TAG + PADCHARS_GI_TAG + PADCHARS_OV_PROGRATE_VID_TAG;

	/**
	 * Converts the seconds value to HH:MM:SS format.
	 * 
	 * @param lSeconds	Duration in seconds.
	 * @return	Duration time in HH:MM:SS format.
	 */
	public static String convertSecondsToTime(long lSeconds)
	{
		// A negative input, such as a correction time earlier than the event time, is reported as
		// the text "> 24 hours" instead of a clock value.
		if(lSeconds < 0)
			return new String("> 24 hours");
	
		// Hours are not wrapped at 24: 3725 seconds gives 1 hour, 2 minutes and 5 seconds,
		// "01:02:05", while 90000 seconds gives "25:00:00".
		int iHours = (int)(lSeconds / 3600L);
		lSeconds -= iHours * 3600;
		
		int iMinutes = (int)(lSeconds / 60L);
		lSeconds -= iMinutes * 60;
		
		int iSeconds = (int)lSeconds;
		
		StringBuffer szDisplay = new StringBuffer();
		
		szDisplay.append(pad(Integer.toString(iHours), "0", 2, true)).append(":");
		szDisplay.append(pad(Integer.toString(iMinutes), "0", 2, true)).append(":");
		szDisplay.append(pad(Integer.toString(iSeconds), "0", 2, true));
		
		return szDisplay.toString();		
	}
	
	/**
	 * Pads the String str with padStr.
	 * @param strSource The source string.
	 * @param strPad The string to pad the source with.
	 * @param iLength The length of the resulting string.
	 * @param bPadOnLeft True for padding on the left, false for padding on the right.
	 * @return The padded string.
	 */
	private static String pad(String strSource, String strPad, int iLength, boolean bPadOnLeft) {
		
		// A source already at or beyond the target length comes back unchanged; nothing is ever
		// truncated.
		if(strSource.length() >= iLength) return strSource;
		
		StringBuffer strBuf = new StringBuffer();
		
		// Fills the buffer with iLength copies of strPad, which assumes a one-character pad
		// string; every caller passes a single character.
		for(int i=0;i<iLength;i++)
			strBuf.append(strPad);
			
		// Overwrites the pad characters with the source at the right end or at the left end:
		// pad("7", "0", 2, true) gives "07", and pad("Ack", " ", 5, false) gives "Ack  ".
		if(bPadOnLeft) {
			strBuf.replace((iLength - strSource.length()), iLength, strSource);
		} else {
			strBuf.replace(0,strSource.length(),strSource);
		}
		
		return strBuf.toString();
	}
	
	private String getFileHeader() {
		StringBuffer exportBuffer = new StringBuffer();
		
		// Date and time share one title spread across both widths, as do the acknowledged and
		// corrected date/time pairs below, so the title row keeps the same width as a data row.
		exportBuffer.append(pad("Date/Time", strDefaultPadChar, PADCHARS_DATE + PADCHARS_TIME, false));
		exportBuffer.append(pad("VITC", strDefaultPadChar, PADCHARS_VITC, false));
		exportBuffer.append(pad("Alarm Description", strDefaultPadChar, PADCHARS_DESC, false));
		exportBuffer.append(pad("Host Name", strDefaultPadChar, PADCHARS_HOST, false));
		exportBuffer.append(pad("Host IP", strDefaultPadChar, PADCHARS_HOSTIP, false));
		exportBuffer.append(pad("Slot", strDefaultPadChar, PADCHARS_SLOT, false));
		exportBuffer.append(pad("Device", strDefaultPadChar, PADCHARS_DEVICE, false));
		exportBuffer.append(pad("Product", strDefaultPadChar, PADCHARS_PRODUCT, false));
		exportBuffer.append(pad("Input", strDefaultPadChar, PADCHARS_INSTANCE, false));
		exportBuffer.append(pad("Severity", strDefaultPadChar, PADCHARS_SEVERITY, false));
		exportBuffer.append(pad("Ack", strDefaultPadChar, PADCHARS_ACK, false));
		exportBuffer.append(pad("Acknowledged Date", strDefaultPadChar, PADCHARS_ACKDATE + PADCHARS_ACKTIME, false));
		exportBuffer.append(pad("Acknowledged By", strDefaultPadChar, PADCHARS_USER, false));
		exportBuffer.append(pad("Cor", strDefaultPadChar, PADCHARS_COR, false));
		exportBuffer.append(pad("Corrected Date", strDefaultPadChar, PADCHARS_CORDATE + PADCHARS_CORTIME, false));
		exportBuffer.append(pad("Duration", strDefaultPadChar, PADCHARS_DURATION, false));
		exportBuffer.append(pad("SC", strDefaultPadChar, PADCHARS_CORSELFSTATUS, false));
		exportBuffer.append(pad("GPI Label", strDefaultPadChar, PADCHARS_GPI_LABEL, false));
		exportBuffer.append(pad("Error State Duration", strDefaultPadChar, PADCHARS_ERROR_DURATION, false));
		exportBuffer.append(pad("Switch Details", strDefaultPadChar, PADCHARS_SWITCH_DETAILS, false));
		exportBuffer.append(pad("OV Trap Tag", strDefaultPadChar, PADCHARS_OV_TAG, false));
		exportBuffer.append(pad("GI Trap Tag", strDefaultPadChar, PADCHARS_GI_TAG, false));
		exportBuffer.append(pad("OV ProgRate Video Format", strDefaultPadChar, PADCHARS_OV_PROGRATE_VID_TAG, false));
		exportBuffer.append(strCr);

		exportBuffer.append(pad("", "=", PADCHARS_TOTAL, false));
		exportBuffer.append(strCr);
		
		return exportBuffer.toString();
	}
	
    /**
     * Builds the whole row in a buffer and writes it with one call, so a NullPointerException
     * thrown while building leaves nothing in the file. The date and time stamps, the strings
     * passed straight to pad, and the GPI label, error duration, switch details and OV tag must be
     * non-null; only the GI and progressive-rate tags are null-checked. Write errors propagate to
     * the caller.
     */
    public void writeAlarmDataToFile(FileWriter fileWriter, VLAlarmData alarmData) throws Exception {
			StringBuffer exportBuffer = new StringBuffer();

			exportBuffer.append(pad(alarmData.event_datestamp.toString(), " ", PADCHARS_DATE, false));
			exportBuffer.append(pad(alarmData.event_timestamp.toString(), " ", PADCHARS_TIME, false));
            exportBuffer.append(pad(alarmData.getVITC(), " ", PADCHARS_VITC, false));
			exportBuffer.append(pad(alarmData.event_desc, " ", PADCHARS_DESC, false));
			exportBuffer.append(pad(alarmData.event_hostIpDeviceLabel, " ", PADCHARS_HOST, false));
			exportBuffer.append(pad(alarmData.event_hostIp, " ", PADCHARS_HOSTIP, false));
			exportBuffer.append(pad(String.valueOf(alarmData.event_slot), " ", PADCHARS_SLOT, false));
			exportBuffer.append(pad(alarmData.event_productDeviceLabel, " ", PADCHARS_DEVICE, false));
			exportBuffer.append(pad(alarmData.event_product, " ", PADCHARS_PRODUCT, false));
			exportBuffer.append(pad(alarmData.event_instanceDesc, " ", PADCHARS_INSTANCE, false));
			exportBuffer.append(pad(alarmData.getSeverity(-1,-1).toString(), " ", PADCHARS_SEVERITY, false));
            // An unacknowledged alarm gets "--" and one blank field spanning both acknowledgement
            // date and time widths, so the row width is the same either way; the user column is
            // written in both cases.
            if(alarmData.ack_status == true) {
				exportBuffer.append(pad("Yes", " ", PADCHARS_ACK, false));
				exportBuffer.append(pad(alarmData.ack_datestamp.toString(), " ", PADCHARS_ACKDATE, false));
				exportBuffer.append(pad(alarmData.ack_timestamp.toString(), " ", PADCHARS_ACKTIME, false));
            } else {
				exportBuffer.append(pad("--", " ", PADCHARS_ACK, false));
				exportBuffer.append(pad(" ", " ", PADCHARS_ACKDATE + PADCHARS_ACKTIME, false));
            }
			exportBuffer.append(pad(alarmData.ack_user, " ", PADCHARS_USER, false));
            
            if(alarmData.cor_status == true) {
				exportBuffer.append(pad("Yes", " ", PADCHARS_COR, false));
				exportBuffer.append(pad(alarmData.cor_datestamp.toString(), " ", PADCHARS_CORDATE, false));
				exportBuffer.append(pad(alarmData.cor_timestamp.toString(), " ", PADCHARS_CORTIME, false));
				// Only the two time stamps are subtracted, not the date stamps. The difference
				// divided by 1000 is passed to convertSecondsToTime as seconds, so a negative
				// difference prints as "> 24 hours".
				long lDuration = (alarmData.cor_timestamp.getTime() - alarmData.event_timestamp.getTime()) / 1000;
				exportBuffer.append(pad(convertSecondsToTime(lDuration), " ", PADCHARS_DURATION, false));
            } else {
				exportBuffer.append(pad("--", " ", PADCHARS_COR, false));
				// One blank field covers corrected date, corrected time and duration, the three
				// columns written in the corrected branch.
				exportBuffer.append(pad("   ", " ", PADCHARS_CORDATE + PADCHARS_CORTIME + PADCHARS_DURATION, false));
            }
            // Only the value 1 counts as self-corrected; any other number prints NO.
            if (alarmData.event_corSelfCorrected == 1)
            	exportBuffer.append(pad("YES", " ", PADCHARS_CORSELFSTATUS, false));
            else
            	exportBuffer.append(pad("NO", " ", PADCHARS_CORSELFSTATUS, false));
            
            // An empty label prints as N/A. The next five fields follow the same rule.
            String gpiLabel = (alarmData.event_GPILabel.length() > 0) ? alarmData.event_GPILabel : "N/A"; 
            exportBuffer.append(pad(gpiLabel, " ", PADCHARS_GPI_LABEL, false));

            String errorDuration = (alarmData.event_ErrorDuration.length()>0) ? alarmData.event_ErrorDuration : "N/A"; 
            exportBuffer.append(pad(errorDuration, " ", PADCHARS_ERROR_DURATION, false));
    
            String switchDetails = (alarmData.event_SwitchDetails.length()>0) ? alarmData.event_SwitchDetails : "N/A"; 
            exportBuffer.append(pad(switchDetails, " ", PADCHARS_SWITCH_DETAILS, false));  

            String ovTag = (alarmData.event_OVTrapTag.length() > 0) ? alarmData.event_OVTrapTag : "N/A";
            exportBuffer.append(pad(ovTag, " ", PADCHARS_OV_TAG, false));

            String giTag = (alarmData.event_GITrapTag != null && alarmData.event_GITrapTag.length() > 0)? alarmData.event_GITrapTag : "N/A";
            exportBuffer.append(pad(giTag, " ", PADCHARS_GI_TAG, false));            
            
            String ovProgRateVideoFormatTag = (alarmData.event_OVProgRateVideoFormatTag != null && alarmData.event_OVProgRateVideoFormatTag.length() > 0)? alarmData.event_OVProgRateVideoFormatTag : "N/A";
            exportBuffer.append(pad(ovProgRateVideoFormatTag, " ", PADCHARS_OV_PROGRATE_VID_TAG, false));            
            
			exportBuffer.append(strCr);
			// Operator notes follow the row on their own lines, unpadded, so they do not line up
			// with the columns.
			if (alarmData.event_notes != null && alarmData.event_notes.length() > 0) {
				exportBuffer.append("Operator notes:").append(strCr);
				exportBuffer.append(alarmData.event_notes);
				exportBuffer.append(strCr);
			}

            fileWriter.write(exportBuffer.toString());
    }
	
	/**
	 * Returns false instead of throwing, and the exception is only printed. When it fails, the
	 * signature or part of the header may already be in the file.
	 */
	public boolean writeAlarmArchiveHeader(FileWriter fileOutputWriter) {
        try {
        	fileOutputWriter.write(strFileSignature);
        	fileOutputWriter.write(strCr);

        	fileOutputWriter.write(getFileHeader());
        	return true;
		}
		catch( Exception ex ) {
			System.out.println("VLAlarmExport:writeAlarmArchiveHeader:exception writing file - " + ex.getMessage());
			return false;
		}
	}
}
