package com.quasaria.prod.alarm.relay;

import com.quasaria.prod.snmpmanager.TrapRelayDestination;

import java.util.List;

/**
 * An instance of <CODE>ITrapRelayManager</CODE> is given to a {@link com.quasaria.prod.alarm.relay.AlarmRelayDialog See AlarmRelayDialog} so that it can display the 
 * current list of TrapRelayDestinations to the user.  A user has the opportunity to add, edit 
 * and remove entries from this list.  Finally, a user can exit the {@link com.quasaria.prod.alarm.relay.AlarmRelayDialog See AlarmRelayDialog} by 
 * clicking the 'OK' or 'Cancel' button.  The `Cancel' operation will leave the list unchanged.
 * The 'OK' operation will cause the list to be saved to persistent memory and sent to the
 * corresponding server.  The Relay Dialog only shows the contents of the list.  However,
 * it must be able to retrieve and transmit the list when asked to do so.
 * 
 * An <CODE>ITrapRelayManager</CODE> is not tied to a specific server.  That is up to the implementing
 * class.  To simplify things, in classes which implement <CODE>ITrapRelayManager</CODE>, the
 * {@link com.quasaria.prod.alarm.relay.ITrapRelayManager#getTrapRelayDestinations() getTrapRelayDestinations} method will have to initialize (load) the current contents of 
 * the Trap Relay list from the server it will send the modiifcations to.
 * 
 *  
 */
public interface ITrapRelayManager
{
	/*
	 * 
	 * @returns a List of TrapRelayDestinations which are currently
	 * loaded for this ITrapRelayManager
	 */
	public List getTrapRelayDestinations();
	
	/*
	 * Adds a TrapRelayDestination to the internal List of the 
	 * implementing class.
	 * @param trd the TrapRelayDestination to add to the List
	 */
	public void addTrapRelayDestination(TrapRelayDestination trd) throws DuplicateTrapRelayException;
	
	/*
	 * Removes the specified TrapRelayDestination from the List
	 * maintained by the underlying implementation.
	 * @param trd the TrapRelayDestination to remove
	 */
	public void removeTrapRelayDestination(TrapRelayDestination trd);
	
	/*
	 * Removes all the TrapRelayDestinations from the internal
	 * List of the implementing class.  The resulting List
	 * size should be zero
	 */
	public void removeAllTrapRelayDestinations();

	/**
	 * updates an item in the list
	 * 
	 * @param trd
	 */
	public void updateTrapRelayDestination(TrapRelayDestination trd) throws DuplicateTrapRelayException;
}
