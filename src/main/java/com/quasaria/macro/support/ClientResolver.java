package com.quasaria.macro.support;

import com.quasaria.prod.client.IClientLookup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * Contains mechanisms to extract and identify registered clients from a  
 * user-specified comma-delimited list. Attempts to reduce redundancy by 
 * removing duplicated client identifiers supplied by the user list.
 * 
 */
public class ClientResolver implements IClientResolver
{
	private Logger logger = Logger.getLogger( ClientResolver.class.getName() );
		
	private IClientLookup clientLookup;
		
	public ClientResolver( IClientLookup clientLookup )
	{
		this.clientLookup = clientLookup;
	}

	/**
	 * Parsers and returns list of between zero and n registered clients as outlined in their 
	 * property definition by the com.quasaria.macro.server.IClientDrivingMacro interface. 
	 * 
	 * @throws ClientResolvingException if an error occurs during processing of the clients property
	 * of this macro.
	 */
	public Set resolveClients( String clients ) throws ClientResolvingException
	{
		logger.info( "Attempting to resolve client set for: " + clients );
		Set clientSet = new HashSet();
		
		// A null string throws inside the try and comes back as ClientResolvingException, like any
		// other error.
		try
		{	
			// The clients string matches none of the "All" client marker patterns -> it contains
			// client identifiers.  It may have zero, or more, clients.			
			clientSet = (hasALLMarker( clients )) ? addAllClients() : addClientsWithMatchingIDS( clients );
		}
		catch( Exception ex )
		{
			throw new ClientResolvingException( "Encountered unexpected error processing registered clients: " + ex.toString(), ex );
		}
		
		return clientSet;
	}
	
	/**
	 * @param clients
	 * @return true if the client string includes the ALL_CLIENTS marker.
	 */
	public boolean hasALLMarker( String clients )
	{
		// Case-insensitive substring test, so any string containing "all" in any case selects
		// every client.
		return clients.toLowerCase().indexOf("all") != -1;
	}
	
	/**
	 * @param clients
	 * @return true if the client string includes the ANY_CLIENT marker.
	 */
	private boolean hasANYMarker( String clients )
	{
		// Reached only when no "all" is present, so a string with both markers resolves to all
		// clients.
		return clients.toLowerCase().indexOf("any") != -1;
	}
	
	public Set parseClientIDS( String clients )
	{
		Set ids = new HashSet();
		
		// Tokens are trimmed and StringTokenizer skips empty ones. Example: "3, 5,,x,3" gives {3,
		// 5}, logging 3 as a duplicate and x as severe.
		StringTokenizer t = new StringTokenizer( clients, "," );
		
		while( t.hasMoreTokens() )
		{
			String token = t.nextToken().trim();
			
			try
			{
				Integer id = new Integer( Integer.parseInt( token ) );
				if( ids.contains( id ) )
					logger.info( "ID is entered twice in the client identification string: " + id );
				ids.add( id );
			}
			catch( NumberFormatException nfe )
			{
				logger.severe( "Client string contains a token that is not a client identifier: " + token );
			}
		}											
		return ids;
	}
		
	private Set addClientsWithMatchingIDS( String clients )
	{
		Set clientSet = null;
		
		if( hasANYMarker( clients ) )
			clientSet = getAnyClient();
		else
		{
			clientSet = new HashSet();
			
			//contains all clients in the client string parsed into a single set containing 
			//no duplicates
			Set ids = parseClientIDS( clients );
						
			Iterator it = ids.iterator();
			
			while( it.hasNext() )
			{
				Integer id = (Integer)it.next();
				
				// Unregistered IDs are dropped without a log, so the result may be smaller than
				// the ID set, or empty.
				if( clientLookup.isRegistered( id.intValue() ) )
					clientSet.add( clientLookup.getClient( id.intValue() ) );
			}
		}
		
		return clientSet;
	}

	private Set getAnyClient()
	{		
		Set registeredClients = clientLookup.getRegisteredClients();
		
		HashSet any = new HashSet();
		
		// At most one client: the first in the registry set's iteration order; empty when none are
		// registered.
		if( registeredClients.size() > 0 )
			any.add( registeredClients.iterator().next() );
		
		return any;	
	}
	
	private Set addAllClients()
	{
		// Copied into a new set, so callers never hold the lookup's own set.
		Set clientSet = new HashSet();
		
		Set registeredClients = clientLookup.getRegisteredClients();		
		Iterator it = registeredClients.iterator();
		while( it.hasNext() )
			clientSet.add( it.next() );
		
		return clientSet;
	}
}
