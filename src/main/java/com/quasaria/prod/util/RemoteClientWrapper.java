/*
 * Forwards every remote-client call to a replaceable target, so the wrapper is the object that
 * stays the same while the target behind it changes. RMIServerConnector builds one wrapper on the
 * first connect. On each reconnect it hands the wrapper a fresh target through setRemoteClient,
 * which moves the old target's listeners onto the new one. Most forwarding methods hold the
 * wrapper's monitor, so they wait while a swap is in progress.
 */
package com.quasaria.prod.util;

import com.quasaria.macro.executor.IMacroExecutor;
import com.quasaria.macro.executor.IMacroRequest;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.List;

/**
 * Because the class extends UnicastRemoteObject, the wrapper itself is the exported remote object,
 * and its remote reference does not change when the target does.
 */
public class RemoteClientWrapper extends UnicastRemoteObject implements RemoteClientCallbackInt
{
	/**
	 * The target that every method delegates to; only setRemoteClient replaces it after
	 * construction.
	 */
	private RemoteClientCallbackInt remoteClient;

	/**
	 * Declares RemoteException because the UnicastRemoteObject constructor exports the new object.
	 */
	public RemoteClientWrapper( RemoteClientCallbackInt remoteClient ) throws RemoteException
	{
		this.remoteClient = remoteClient;
	}

	public void setRemoteClient( RemoteClientCallbackInt remoteClient ) throws RemoteException
	{
		// Holding the monitor for the whole swap makes synchronized delegations block until the
		// listeners have been moved.
		synchronized ( this )
		{
			RemoteClientCallbackInt oldClient = this.remoteClient;
			// The new target is stored before the migration, so the loops below can add listeners
			// to it directly.
			this.remoteClient = remoteClient;

			// With no previous target there are no listeners to carry over, and only the
			// assignment takes effect.
			if ( oldClient != null )
			{
				//Now need to remove all the listeners from the old client and add them to the new one
				List listeners = oldClient.getRemoteClientListeners();

				for ( int x = 0; x < listeners.size(); x++ )
				{
					Object listener = listeners.get( x );
					oldClient.removeRemoteClientListener( listener );
					// Each listener is taken off the old target before it is added to the new one,
					// so the old target stops notifying it.
					remoteClient.addRemoteClientListener( listener );
				}

				// Logon-change listeners are a separate list on the target, so they are moved in a
				// second loop.
				List logonListeners = oldClient.getLogonChangeListeners();

				for ( Iterator i = logonListeners.iterator(); i.hasNext(); )
				{
					ClientLogonChangeListener l = (ClientLogonChangeListener) i.next();
					oldClient.removeLogonChangeListener( l );
					remoteClient.addLogonChangeListener( l );
				}
			}
		}
	}

	public void sendServerRequest( RemoteClientRequest requestData ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.sendServerRequest( requestData );
		}
	}

	public void shutdown() throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.shutdown();
		}
	}

	public void addRemoteClientListener( Object remoteListener ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.addRemoteClientListener( remoteListener );
		}
	}

	public void removeRemoteClientListener( Object remoteListener ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.removeRemoteClientListener( remoteListener );
		}
	}

	public void deregisterWithServer() throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.deregisterWithServer();
		}
	}

	/**
	 * Returns whatever id the target produces; RMIServerConnector stores it as its transaction id
	 * right after the call.
	 */
	public int registerWithServer( int clientType ) throws AlarmRegisterException, RemoteException, Exception
	{
		synchronized ( this )
		{
			return remoteClient.registerWithServer( clientType );
		}
	}

	public String getRemoteClientName() throws RemoteException
	{
		synchronized ( this )
		{
			return remoteClient.getRemoteClientName();
		}
	}

	/**
	 * This method does not take the monitor, so it reads whichever target is current at the moment
	 * of the call.
	 */
	public List getRemoteClientListeners() throws RemoteException
	{
		return remoteClient.getRemoteClientListeners();
	}

	public String getID() throws RemoteException
	{
		return remoteClient.getID();
	}

	/**
	 * Delegates so that logs show the current target's text rather than the wrapper's.
	 */
	public String toString()
	{
		return remoteClient.toString();
	}

	public void noOpConnectionTest() throws RemoteException
	{
		remoteClient.noOpConnectionTest();
	}

	public int getClientIdentifier() throws RemoteException
	{
		return remoteClient.getClientIdentifier();
	}

	public void setClientIdentifier( int clientIdentifier ) throws RemoteException
	{
		remoteClient.setClientIdentifier( clientIdentifier );
	}

	public void runMacro( IMacroRequest request ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.runMacro( request );
		}
	}

	public void setClientMacroExecutor( IMacroExecutor macroExecutor ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.setClientMacroExecutor( macroExecutor );
		}
	}

	public int getClientType() throws RemoteException
	{
		synchronized ( this )
		{
			return remoteClient.getClientType();
		}
	}

    public RemoteClientKey createKey() throws RemoteException
    {
        synchronized ( this )
        {
            return remoteClient.createKey();
        }
    }

	public void setClientType( int clientType ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.setClientType( clientType );
		}
	}

	public void addUser( User user ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.addUser( user );
		}
	}

	public User[] getUsers() throws RemoteException
	{
		synchronized ( this )
		{
			return remoteClient.getUsers();
		}
	}

	public void removeUser( User user ) throws RemoteException
	{
		synchronized ( this )
		{
			remoteClient.removeUser( user );
		}
	}

	public void addLogonChangeListener( ClientLogonChangeListener listener ) throws RemoteException
	{
		remoteClient.addLogonChangeListener( listener );
	}

	public void removeLogonChangeListener( ClientLogonChangeListener listener ) throws RemoteException
	{
		remoteClient.removeLogonChangeListener( listener );
	}

	public List getLogonChangeListeners() throws RemoteException
	{
		return remoteClient.getLogonChangeListeners();
	}

}
