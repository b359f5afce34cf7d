/*
 * Lets a server-side macro tree hold client macros by wrapping each one, as it is added, in a
 * ClientDrivingMacro that sends it to a set of remote clients. When a wrapper runs, its client
 * list string is resolved into callback objects, and each one receives the client macro in a
 * ServerMacroRunRequest. A driver that is not a wrapper and holds no client macro does nothing in
 * doRun.
 */
package com.quasaria.alarmserver.macro.client;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.client.IClientMacro;
import com.quasaria.macro.executor.MacroRunException;
import com.quasaria.macro.server.IClientDrivingMacro;
import com.quasaria.macro.server.ServerMacroRunRequest;
import com.quasaria.macro.support.IClientResolver;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class ClientDrivingMacro extends AbstractMacro implements IClientDrivingMacro
{
	private Logger logger = Logger.getLogger(ClientDrivingMacro.class.getName());
	/**
	 * This is the client list passed to the resolver. Wrappers get a copy of the value held when
	 * add is called, so setClients must come before add for the children to inherit it.
	 */
	private String clients;
	private IClientMacro clientMacro;
	
	private IClientResolver clientResolver;
	
	/** Tells us whether or not we are a value object wrapper around 
	 * a client macro or not */
	private boolean isWrapper;
	
	public ClientDrivingMacro(IClientResolver clientResolver)
	{
		this.clientResolver = clientResolver;
	}
	
	public String getClients()
	{
		return clients;
	}
	
	public void setClients(String clients)
	{
		this.clients = clients;
	}	
	
	public String getDesc()
	{
		return "Drives execution of a client macro";
	}	
	
	
	// mask the IMacro interface
	public void add(int index, IMacro macro)
	{
		super.add(index, wrapClientMacro(macro));
	}
	
	// mask the IMacro interface
	public void add(IMacro macro)
	{
		super.add(wrapClientMacro(macro));
	}
	
	protected void doRun()
	{
		// A wrapper must carry a client macro, so a missing one fails the run; a plain driver
		// without one returns quietly.
		if (clientMacro == null && isWrapper)
		{
			String msg = "Attempted to run client driving macro without " +
				"a client macro to drive! (its null)";
			
			logger.severe(msg);
			throw new MacroRunException(msg, this);
		}
		
		if (clientMacro == null)
			return;
		
		Set clientsToDrive = clientResolver.resolveClients(getClients());
		// Each client is driven in turn, and a remote failure on one is only logged, so the
		// remaining clients are still tried.
		for (Iterator it = clientsToDrive.iterator(); it.hasNext();)
		{
			RemoteClientCallbackInt nextClient = (RemoteClientCallbackInt) it.next(); 
			driveClient(nextClient);
		}
	}
	
	private IClientMacro getClientMacro()
	{
		return this.clientMacro;
	}
	
	private void setClientMacro(IClientMacro clientMacro)
	{
		this.clientMacro = clientMacro;
	}
	
	private void driveClient(RemoteClientCallbackInt client)
	{
		try
		{
			client.runMacro(new ServerMacroRunRequest(getClientMacro()));
		} 
		catch (ConnectException ex)
		{
			handleDriveError(ex);
		}
		catch (RemoteException ex)
		{
			handleDriveError(ex);
		}
	}
	
	private void handleDriveError(Exception ex)
	{
		logger.severe("Encountered remote exception driving client macro to "
			+ "client: " + ex.toString());
	}
	
	private IMacro wrapClientMacro(IMacro macro)
	{
		if (!(macro instanceof IClientMacro))
			return macro;
		
		IClientMacro clientMacro = (IClientMacro) macro;
		
		ClientDrivingMacro wrappedDriver = new ClientDrivingMacro(clientResolver);
		wrappedDriver.setID(clientMacro.getID());
		wrappedDriver.setName(clientMacro.getName());
		wrappedDriver.setClients(getClients());
		wrappedDriver.setClientMacro(clientMacro);
		wrappedDriver.isWrapper = true;

		return wrappedDriver;
	}
}
