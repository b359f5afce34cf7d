/*
 * Holds a text message with a severity from 0 to 3, set by the constants below, and the time it
 * was created.
 */
package com.quasaria.discovery;

import java.io.Serializable;
import java.util.Date;

public class Msg implements Comparable, Serializable
{

	public static final int HIGH_SEVERITY = 3;
	public static final int MEDIUM_SEVERTY = 2;
	public static final int LOW_SEVERITY = 1;
	public static final int NO_SEVERITY = 0;
	
	private int severity;
	private String s;
	private long timeStamp;

	public Msg(String s)
	{
		this(s, NO_SEVERITY);
	}
	
	public Msg(String s, int severity)
	{
		this.s = s;
		this.severity = severity;
		// The timestamp is taken at construction, not at display.
		timeStamp = System.currentTimeMillis();
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}
	
	public String getTimeString()
	{
		return (new Date(timeStamp)).toString();
	}

	public String toString()
	{
		return s;
	}
	public int getSeverity()
	{
		return severity;
	}


	/**
	 * Orders messages by their text alone, ignoring severity and time; any object that is not a
	 * Msg compares as equal.
	 */
	public int compareTo(Object o)
	{
		if (!(o instanceof Msg))
		{
			return 0;
		}
		else
		{
			return toString().compareTo(((Msg) o).toString());
		}
			

	}
}
