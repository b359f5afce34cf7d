/*
 * Defines the alarm severity scale as ten int codes, 0 to 4 for steady levels and 5 to 9 for their
 * flashing counterparts, and pairs each code with a background color, a text color and a display
 * name. The switch lookups turn a code into colors or a name, and toInt parses a name back to a
 * code. The conversion helpers move between a steady code and its flashing code by a fixed offset
 * of five. getHighestSeverity and isHigherSeverity rank codes numerically, except that
 * NONE_NOT_ACK ranks only above NONE.
 */
package com.quasaria.prod.alarm;

import java.awt.Color;
import java.awt.SystemColor;

public class VLSeverity 
{
	/**
	 * The codes are final so they can serve as case labels. The paired color and text fields are
	 * not final, and every lookup reads them at call time, so reassigning one changes all later
	 * results.
	 */
	public static final int CRITICAL_NOT_CORRECTED = 9;
	public static Color CRITICAL_NOT_CORRECTED_COLOR = Color.red;
	public static Color CRITICAL_NOT_CORRECTED_FG_COLOR = Color.white;
	public static String CRITICAL_NOT_CORRECTED_TEXT = "Critical Blink";
	
	public static final int MAJOR_NOT_CORRECTED = 8;
    public static Color MAJOR_NOT_CORRECTED_COLOR = Color.orange;
    public static Color MAJOR_NOT_CORRECTED_FG_COLOR = Color.black;
    public static String MAJOR_NOT_CORRECTED_TEXT = "Major Blink";
    
    public static final int MINOR_NOT_CORRECTED = 7;
    public static Color MINOR_NOT_CORRECTED_COLOR = Color.yellow;
    public static Color MINOR_NOT_CORRECTED_FG_COLOR = Color.black;
    public static String MINOR_NOT_CORRECTED_TEXT = "Minor Blink";
    
    public static final int WARNING_NOT_CORRECTED = 6;
    public static Color WARNING_NOT_CORRECTED_COLOR = SystemColor.control;
    public static Color WARNING_NOT_CORRECTED_FG_COLOR = Color.white;
    public static String WARNING_NOT_CORRECTED_TEXT = "Warning Blink";
    
    public static final int NONE_NOT_ACK = 5;
    public static Color NONE_NOT_ACK_COLOR = Color.green;
    public static Color NONE_NOT_ACK_FG_COLOR = Color.black;
    public static String NONE_NOT_ACK_TEXT = "OK";
    
    public static final int CRITICAL = 4;
    public static Color CRITICAL_COLOR = Color.red;
    public static Color CRITICAL_FG_COLOR = Color.white;
	public static String CRITICAL_TEXT = "Critical";

    public static final int MAJOR = 3;
    public static Color MAJOR_COLOR = Color.orange;
    public static Color MAJOR_FG_COLOR = Color.black;
	public static String MAJOR_TEXT = "Major";

    public static final int MINOR = 2;
    public static Color MINOR_COLOR = Color.yellow;
    public static Color MINOR_FG_COLOR = Color.black;
	public static String MINOR_TEXT = "Minor";

    public static final int WARNING = 1;
    public static Color WARNING_COLOR = SystemColor.control;
    public static Color WARNING_FG_COLOR = Color.white;
	public static String WARNING_TEXT = "Warning";

    public static final int NONE = 0;
    /**
     * darker() runs once at class load, so NONE_COLOR keeps that RGB even if the system control
     * color changes later.
     */
    public static Color NONE_COLOR = SystemColor.control.darker();
    public static Color NONE_FG_COLOR = SystemColor.controlHighlight;
	public static String NONE_TEXT = "None";
	
	public static final int SEVERITY_BLINK_RATE = 1000;

	/**
	 *toForegroundColor	
	 * 
	 * @param iSeverity
	 * @return Color
	 * 	
	 */
	public static Color toForegroundColor(int iSeverity)
	{
		// Codes with no case, such as negatives or anything above 9, get the same text color as
		// NONE.
		switch(iSeverity)
		{
			case CRITICAL_NOT_CORRECTED:
				return CRITICAL_NOT_CORRECTED_FG_COLOR;
			case MAJOR_NOT_CORRECTED:
				return MAJOR_NOT_CORRECTED_FG_COLOR;
			case MINOR_NOT_CORRECTED:
				return MINOR_NOT_CORRECTED_FG_COLOR;
			case WARNING_NOT_CORRECTED:
				return WARNING_NOT_CORRECTED_FG_COLOR;
			case NONE_NOT_ACK:
				return NONE_NOT_ACK_FG_COLOR; //not acked
			case CRITICAL:
				return CRITICAL_FG_COLOR;
			case MAJOR:
				return MAJOR_FG_COLOR;
			case MINOR:
				return MINOR_FG_COLOR;
			case WARNING:
				return WARNING_FG_COLOR;
			case NONE:
				return NONE_FG_COLOR;
			default:
				return NONE_FG_COLOR;
		}
	}
	
	/**
	 *	toBackgroundColor	
	 * 
	 * @param iSeverity
	 * @return Color
	 * 	
	 */
	public static Color toBackgroundColor(int iSeverity)
	{
		// Same mapping as toForegroundColor but for the background: for example, 8 gives
		// MAJOR_NOT_CORRECTED_COLOR, and any unlisted code gives NONE_COLOR.
		switch(iSeverity)
		{
			case CRITICAL_NOT_CORRECTED:
				return CRITICAL_NOT_CORRECTED_COLOR;
			case MAJOR_NOT_CORRECTED:
				return MAJOR_NOT_CORRECTED_COLOR;
			case MINOR_NOT_CORRECTED:
				return MINOR_NOT_CORRECTED_COLOR;
			case WARNING_NOT_CORRECTED:
				return WARNING_NOT_CORRECTED_COLOR;
			case NONE_NOT_ACK:
				return NONE_NOT_ACK_COLOR;
			case CRITICAL:
				return CRITICAL_COLOR;
			case MAJOR:
				return MAJOR_COLOR;
			case MINOR:
				return MINOR_COLOR;
			case WARNING:
				return WARNING_COLOR;
			case NONE:
				return NONE_COLOR;
			default:
				return NONE_COLOR;
		}
	}
	
	/**
	 *	toInt	Converts a String to a severity int
	 * 
	 * @param szSeverity
	 * @return int
	 * 	
	 */
	public static int toInt(String szSeverity)
	{
		int iSeverity;
		// szSeverity must not be null, since equals is called on it. Matching is exact and
		// case-sensitive against the current text fields. Anything unmatched, including NONE_TEXT,
		// falls to NONE, so toInt(toString(0)) still returns 0.
		if(szSeverity.equals(CRITICAL_TEXT))
		{
			iSeverity = CRITICAL;
		}
		else if(szSeverity.equals(MAJOR_TEXT))
		{
			iSeverity = MAJOR;
		}
		else if(szSeverity.equals(MINOR_TEXT))
		{
			iSeverity = MINOR;
		}
		else if(szSeverity.equals(WARNING_TEXT))
		{
			iSeverity = WARNING;
		}
		else if(szSeverity.equals(CRITICAL_NOT_CORRECTED_TEXT))
		{
			iSeverity = CRITICAL_NOT_CORRECTED;
		}
		else if(szSeverity.equals(MAJOR_NOT_CORRECTED_TEXT))
		{
			iSeverity = MAJOR_NOT_CORRECTED;
		}
		else if(szSeverity.equals(MINOR_NOT_CORRECTED_TEXT))
		{
			iSeverity = MINOR_NOT_CORRECTED;
		}
		else if(szSeverity.equals(WARNING_NOT_CORRECTED_TEXT))
		{
			iSeverity = WARNING_NOT_CORRECTED;
		}
		else if(szSeverity.equals(NONE_NOT_ACK_TEXT))
		{
			iSeverity = NONE_NOT_ACK;
		}
		else
		{
			iSeverity = NONE;
		}
		return iSeverity;
	}

	/**
	 *	toString	Converts a severity int to a String value.
	 * 
	 * @param iSeverity
	 * @return String
	 * 	
	 */
	public static String toString(int iSeverity)
	{
		// Unlike the color methods, a value without a case gives null, not NONE_TEXT.
		switch(iSeverity)
		{
			case NONE:
				return NONE_TEXT;
			case WARNING:
				return WARNING_TEXT;
			case MINOR:
				return MINOR_TEXT;
			case MAJOR:
				return MAJOR_TEXT;
			case CRITICAL:
				return CRITICAL_TEXT;
			case NONE_NOT_ACK:
				return NONE_NOT_ACK_TEXT;
			case WARNING_NOT_CORRECTED:
				return WARNING_NOT_CORRECTED_TEXT;
			case MINOR_NOT_CORRECTED:
				return MINOR_NOT_CORRECTED_TEXT;
			case MAJOR_NOT_CORRECTED:
				return MAJOR_NOT_CORRECTED_TEXT;
			case CRITICAL_NOT_CORRECTED:
				return CRITICAL_NOT_CORRECTED_TEXT;
			
			default:
				return null;
		}
	}
	
	/********
	 * converts a severity to a severity number that performs a color blink
	 * 
	 * @param iSeverity
	 * @return
	 */
	public static int convertSeverityToFlashing(int iSeverity)
	{
		// No range check is made. Only inputs 0 to 4 land on a defined flashing code: MAJOR 3
		// gives 8, and NONE 0 gives NONE_NOT_ACK 5.
		return(iSeverity + 5);
	}
	
	/**
	 * converts a severity number that performs a color blink to a severity number
	 * 
	 * @param iSeverity
	 * @return
	 */
	public static int convertFlashingToSeverity(int iSeverity)
	{
		// Any code above CRITICAL is taken as flashing and reduced by five: 9 gives 4, and
		// NONE_NOT_ACK 5 gives NONE 0. Codes 0 to 4 pass through unchanged.
		if(iSeverity > CRITICAL)
			return(iSeverity - 5);
		else
			return(iSeverity);
	}

	/**
	 * Returns the higher-ranked code, and iVal1 on a tie. Because ranking is otherwise numeric,
	 * codes 6 to 9 beat every steady code. For example, (NONE_NOT_ACK, MINOR) gives MINOR 2 even
	 * though 5 > 2, and (NONE, NONE_NOT_ACK) gives 5.
	 */
	public static int getHighestSeverity(int iVal1, int iVal2)
	{
		int iReturn = iVal1;
		if(iVal1 == VLSeverity.NONE_NOT_ACK)
		{
			if(iVal2 == VLSeverity.NONE)
			{
				iReturn = iVal1;
			}
			else
			{
				iReturn = iVal2;
			}
		}
		else if(iVal2 == VLSeverity.NONE_NOT_ACK)
		{
			// iVal1 beats NONE_NOT_ACK when it is a steady level from 1 to 4 or any code above 5;
			// NONE or a negative code loses to it.
			if(iVal1 >= WARNING && iVal1 <= CRITICAL || iVal1 > NONE_NOT_ACK)
			{
				iReturn = iVal1;
			}
			else
			{
				iReturn = iVal2;
			}
		}
		else if(iVal1 >= iVal2)
		{
			iReturn = iVal1;
		}
		else
		{
			iReturn = iVal2;
		}

		return iReturn;
	}

	/**
	 * Strict form of the same ranking, so equal codes give false, including two NONE_NOT_ACK
	 * values. For example, (WARNING_NOT_CORRECTED 6, CRITICAL 4) is true, and (NONE_NOT_ACK,
	 * WARNING) is false.
	 */
	public static boolean isHigherSeverity(int iVal1, int iCompareVal2)
	{
		boolean bOK = false;
		if(iVal1 == VLSeverity.NONE_NOT_ACK)
		{
			if(iCompareVal2 == VLSeverity.NONE)
			{
				bOK = true;
			}
		}
		else if(iCompareVal2 == VLSeverity.NONE_NOT_ACK)
		{
			if(iVal1 >= WARNING && iVal1 <= CRITICAL || iVal1 > NONE_NOT_ACK)
			{
				bOK = true;
			}
		}
		else if(iVal1 > iCompareVal2)
		{
			bOK = true;
		}

		return bOK;
	}

	/**
	 * True for exactly the codes 5 to 9.
	 */
	public static boolean isFlashingSeverity(int iSeverity)
	{
		if(iSeverity == VLSeverity.CRITICAL_NOT_CORRECTED || iSeverity == VLSeverity.MAJOR_NOT_CORRECTED ||
				iSeverity == VLSeverity.MINOR_NOT_CORRECTED || iSeverity == VLSeverity.WARNING_NOT_CORRECTED ||
				iSeverity == VLSeverity.NONE_NOT_ACK)
		{
			return true;
		}
		return false;
	}

	/**
	 * True for codes 1 to 4 only, so NONE 0 counts as neither flashing nor non-flashing.
	 */
	public static boolean isNonFlashingSeverity(int iSeverity)
	{
		if(iSeverity == VLSeverity.CRITICAL || iSeverity == VLSeverity.MAJOR ||
				iSeverity == VLSeverity.MINOR || iSeverity == VLSeverity.WARNING)
		{
			return true;
		}
		return false;
	}
}
