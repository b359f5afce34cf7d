/*
 * Holds a single integer severity that starts at VLSeverity.NONE; whether it counts as flashing is
 * decided by VLSeverity.isFlashingSeverity on the current value.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.alarm.VLSeverity;

import java.io.Serializable;

public class Severity implements IUpdateableSeverity, Serializable
{
	private int severity = VLSeverity.NONE;

	public Severity()
    {
    }
	
	public int getSeverity()
	{
		return severity;
	}
	
	public void setSeverity(int iSeverity)
	{
		severity = iSeverity;
	}
	
	public boolean isFlashing()
	{
		return VLSeverity.isFlashingSeverity(severity);
	}
}
