package com.quasaria.macro.server;

/**
 * Interface for macros that drive clients.  This class specifies the requirement 
 * for a clients string.
 * 
 */
public interface IClientDrivingMacro extends IServerMacro 
{
	/**
	 * Comma-delimited client identifiers, or an ALL or ANY marker, as parsed by ClientResolver.
	 */
	public String getClients();	
	public void setClients( String clients );
}
