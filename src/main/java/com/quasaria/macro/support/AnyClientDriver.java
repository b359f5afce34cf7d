/*
 * Runs a macro on at most one client, offering it to each resolved client in turn until a remote
 * call succeeds; with no clients, nothing is sent and no error is raised.
 */
package com.quasaria.macro.support;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.server.ServerMacroRunRequest;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;

/**
 * Drives a macro to the first registered client that accepts it.
 */
public class AnyClientDriver
{	
	private IClientResolver clientResolver;
	
	public AnyClientDriver( IClientResolver clientResolver )
	{
		this.clientResolver = clientResolver;
	}		
		
	public void drive( IMacro macro )
	{
		Set clients = clientResolver.resolveClients( IClientResolver.ALL_CLIENTS );
		
		boolean success = false;
		
		Iterator it = clients.iterator();
		// A RemoteException only skips that client, and the loop tries the next one in the set's
		// iteration order.
		while( it.hasNext() && !success )
		{
			RemoteClientCallbackInt client = (RemoteClientCallbackInt)it.next();
			
			try
			{
				client.runMacro( new ServerMacroRunRequest( macro ) );
				success = true;
			}
			catch( RemoteException e )
			{
				e.printStackTrace();
			}
		}
	}
}
