package com.quasaria.prod.model;

import java.io.Serializable;

public class ManagedElement implements Serializable
{
    // generic states
    public final static int UNKNOWN_STATE = 0;
	public final static int BUSY_STATE = 1;
	public final static int IDLE_STATE = 2;
    public final static int CLEAR_STATE = 3;
    
    // generic statuses
    public final static int STATUS_UNKNOWN = 0;
    public final static int STATUS_ACTIVE = 1;
    public final static int STATUS_DEAD = 2;
		
    //By default state should be Idle and status Active
	// unless it has been otherwise set to another state or status.
	private int state = IDLE_STATE;
	private int status = STATUS_ACTIVE;
 
    public int getState()
    {
		return state;
	}

	/**
	 * Any int is accepted without a range check.
	 */
	public void setState(int stateInt)
	{
		state = stateInt;
	}

	public void setStatus(int statusInt)
	{
		status = statusInt;
	}
	
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * Only status is compared here. A status outside the listed constants is neither active nor
	 * unknown, and state has no effect.
	 */
	public boolean isActive()
	{
		return (getStatus() == STATUS_ACTIVE);
	}
	
	public boolean isUnknownStatus()
	{
		return (getStatus() == STATUS_UNKNOWN);
	}
	
    public String getTypeLabel()
    {
        return "Managed Element";
    }
}
