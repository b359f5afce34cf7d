/*
 * Mutable record of one flicker setting, identified within its ncpIP by agentIP, slot and
 * instance, and carrying the button numbers, rate, mode and clear flag that the persistor writes
 * as one row. The class does not override equals, so NCPFlickerTable's contains check compares
 * object identity.
 */
package com.quasaria.prod.ncp.model.flicker;

import com.quasaria.prod.ncp.model.AbstractNCPData;

public class NCPFlickerData extends AbstractNCPData
{		
	private String agentIP;
	private int slot;
	private int instance;
	/**
	 * The constructor, getter and setter all share the caller's array rather than a copy, so
	 * changing its elements changes this record.
	 */
	private int[] flickeringQABButtons;
	private int rate;
	private int mode;
	private boolean clearFlicker;
	
	public NCPFlickerData(String ncpIP, String agentIP, int slot, int instance, int[] flickeringQABButtons, int rate, int mode, boolean clearFlicker)
	{
		super(ncpIP);
		this.flickeringQABButtons = flickeringQABButtons;
		this.clearFlicker = clearFlicker;
		this.instance = instance;
		this.agentIP = agentIP;
		this.slot = slot;
		this.rate = rate;
		this.mode = mode;
	}
	
	public int[] getFlickeringQABButtons()
	{
		return this.flickeringQABButtons;
	}

	public void setFlickeringQABButtons(int[] flickeringQABButtons)
	{
		this.flickeringQABButtons = flickeringQABButtons;
	}

	public int getInstance()
	{
		return this.instance;
	}

	public void setInstance(int instance)
	{
		this.instance = instance;
	}

	public int getMode()
	{
		return this.mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public int getRate()
	{
		return this.rate;
	}

	public void setRate(int rate)
	{
		this.rate = rate;
	}

	public int getSlot()
	{
		return this.slot;
	}

	public void setSlot(int slot)
	{
		this.slot = slot;
	}

	public String getAgentIP()
	{
		return this.agentIP;
	}

	public void setAgentIP(String agentIP)
	{
		this.agentIP = agentIP;
	}

	public boolean isClearFlicker()
	{
		return clearFlicker;
	}

	public void setClearFlicker(boolean clearFlicker)
	{
		this.clearFlicker = clearFlicker;
	}

}
