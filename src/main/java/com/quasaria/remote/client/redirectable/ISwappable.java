package com.quasaria.remote.client.redirectable;

/**
 * Interface to allow an object to be "swapped" at runtime.
 */
public interface ISwappable {

	/**
	 * Set the object to swap.
	 * @param swaptarget
	 * @return Previous target object.
	 */
	public Object swap(Object swaptarget) throws IllegalArgumentException;

	/**
	 * Get the swappable object.
	 * 
	 * @return Object that can be swapped out.
	 */
	public Object getSwappable();

	/**
	 * Get the interface of the swappable, if any.
	 */
	public Class getSwapTargetInterface();

}
