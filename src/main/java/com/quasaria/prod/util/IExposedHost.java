package com.quasaria.prod.util;

/**
 * An interface for exporting the host address which share the same remote object to the client.
 * 
 */
public interface IExposedHost
{
	/**
	 * Retrieves the host address (it may be a human-readable host name or a IP address).
	 * 
	 * @return the human-readable host name or the IP address.
	 */
	public String getHostAddress();
    
}
