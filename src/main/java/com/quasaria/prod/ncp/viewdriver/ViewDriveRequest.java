/*
 * Carries the parameters of one view-drive request, a hardware IP, slot, instance and view type,
 * which are set only in the constructor and read through getters. Implementing Serializable lets
 * it be passed through Java serialization.
 */
package com.quasaria.prod.ncp.viewdriver;

import java.io.Serializable;

//----------------------------------------------------------------------------

// Request to drive a view of a hardware slot and instance
public class ViewDriveRequest implements Serializable
{
	//----------------------------------------------------------------------------

	public static final int CONFIG = 1;
	/**
	 * viewType is meant to hold CONFIG or ALARM, but the constructor accepts any int without
	 * checking.
	 */
	public static final int ALARM = 2;

	//----------------------------------------------------------------------------

	// Data Members

	private String	hardwareIP;
	private int		slot;
	private int		instance;
	private int		viewType;

	//----------------------------------------------------------------------------

	// Constructor

	public ViewDriveRequest(String hardwareIP, int slot, int instance, int viewType)
	{
		this.hardwareIP = hardwareIP;
		this.slot = slot;
		this.instance = instance;
		this.viewType = viewType;
	}
	
	//----------------------------------------------------------------------------

	// Public Methods

	public String getHardwareIP()
	{
		return this.hardwareIP;
	}

	public int getInstance()
	{
		return this.instance;
	}

	public int getSlot()
	{
		return this.slot;
	}

	public int getViewType()
	{
		return this.viewType;
	}

	/**
	 * Example: hardwareIP "h", slot 3, instance 2 and view type ALARM give "View Drive Request:
	 * hardware IP=h, slot=3, instance: 2, view type: 2".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("View Drive Request: ");

		sb.append("hardware IP=").append(this.getHardwareIP()).append(", ");
		sb.append("slot=").append(this.getSlot()).append(", ");
		sb.append("instance: ").append(this.getInstance()).append(", ");
		sb.append("view type: ").append(this.getViewType());
		
		return sb.toString();
	}

	//----------------------------------------------------------------------------
}

//----------------------------------------------------------------------------
