package com.quasaria.prod.alarm.relay;

import com.quasaria.prod.snmpmanager.TrapRelayDestination;

/**
 * This Exception is raised when an attempt is made to 
 * add a TrapRelayDestination which should not be added.
 * The criteria for this is
 * <UL>
 * <LI> An identical Host IP and port number exist. i.e.
 * dest.equals(dest2) == true
 * </UL>
 *  
 */
public class DuplicateTrapRelayException extends Exception
{
	/**
	 * This is the rejected destination, kept so that handlers can report or inspect it.
	 */
	private TrapRelayDestination trd;
	
	/*
	 * Convenience constructor
	 * @param trd - the offending TrapRelayDestination
	 */
	public DuplicateTrapRelayException(TrapRelayDestination trd)
	{
		// The message reads the host and port of trd, so trd must not be null.
		super("A trap relay destination for this address already exists: " + trd.getHost() + ": " + trd.getPort());
		this.trd = trd;
	}
	
	/*
	 * Returns the offending TrapRelayDestination, i.e. the one that
	 * did not meet the required criteria
	 */
	public TrapRelayDestination getTrapRelayDestination()
	{
		return trd;
	}
}
