/*
 * Holds one replaceable object tied to a fixed interface. The interface is checked once at
 * construction. Every object passed to swap must be a non-null instance of that interface, and
 * swap hands the previous object back to the caller.
 */
package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.util.RemoteUtilities;

public class Swappable implements ISwappable
{
	private Class swapTargetInterface;
	private Object swapTarget;
	
	public Swappable(Class swapTargetInterface)
		throws IllegalArgumentException
	{
		this.swapTargetInterface = swapTargetInterface;
		RemoteUtilities.validateAsInterface(swapTargetInterface);
	}

	public Swappable(Class swapTargetInterface, Object swapTarget)
		throws IllegalArgumentException
	{
		this(swapTargetInterface);
		this.swapTarget = swapTarget;
		
		// Sends the initial target through the same type check as later swaps, so a null or
		// non-conforming object makes construction fail with IllegalArgumentException.
		swap(swapTarget);
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.remote.client.redirectable.ISwappable#swap(java.lang.Object)
	 */
	public Object swap(Object o)
		throws IllegalArgumentException
	{
		RemoteUtilities.validateArgOfType(swapTargetInterface, o);
		Object old = swapTarget;
		swapTarget = o;
		return old;
	}
	
	
	/* (non-Javadoc)
	 * @see com.quasaria.remote.client.redirectable.ISwappable#getSwappable()
	 */
	public Object getSwappable()
	{
		return swapTarget;
	}
	
	/* (non-Javadoc)
	 * @see com.quasaria.remote.client.redirectable.ISwappable#getSwapTargetInterface()
	 */
	public Class getSwapTargetInterface()
	{
		return swapTargetInterface;
	}
}
