package com.quasaria.prod.util;

import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.VLRemoteClient;

import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class will create and initialize the client connection to the RMI server.
 */
public class RMIServerConnector implements IRMIServerConnector
{
	private Logger logger = Logger.getLogger( RMIServerConnector.class.getName() );
	private AlarmServerWrapper alarmServer;
    private RemoteClientWrapper remoteClient;
	private List listeners;
	private int miTransactionID = RemoteAlarmServerInt.INVALID_TRANSACTION_ID;
	private IExposedHost exposedHost;
	private int clientIdentifier;

	public RMIServerConnector( IExposedHost exposedHost, int clientIdentifier )
	{
		this.exposedHost = exposedHost;
		this.clientIdentifier = clientIdentifier;
		listeners = new ArrayList();
	}

	/**
	 * Adds a listener for updates produced during the initialization of the connection to the RMI server.
	 * @param listener
	 */
	public void addListener( RMIServerConnectorListener listener )
	{
		listeners.add( listener );
	}

	/**
	 * Removes the listener that was previously added.
	 * @param listener
	 */
	public void removeListener( RMIServerConnectorListener listener )
	{
		listeners.remove( listener );
	}

	/**
	 * Initialize the connection to the RMI server.
	 * @param clientType
	 * @param serverIP
	 * @throws QuasariaRMIInitException if a problem is encountered with the RMI connection
	 */
	public void initializeConnection( int clientType, String serverIP, int rmiPort ) throws QuasariaRMIInitException
	{
		// Lookup remote proxy, get AlarmServer, create and register the client, update listeners
		fireContactingServerEvent();

		try
		{
			//find the server
			StringBuffer name = new StringBuffer();
		    name.append( "rmi://" ).append( serverIP ).append( ":" ).append( rmiPort ).append( "/QuasariaAlarmServer" );

		    logger.log( Level.INFO, "Lookup up alarm server: " + name.toString() );

		    RemoteAlarmServerInt alarmServerImpl = (RemoteAlarmServerInt) Naming.lookup( name.toString() );

		    // The wrapper is created once and kept across reconnects, with only its target
		    // swapped, so references handed out earlier by getQuasariaRMIServer stay the same
		    // object.
		    if ( alarmServer == null )
		    {
		    	alarmServer = new AlarmServerWrapper( alarmServerImpl );
		    }
		    else
		    {
		    	alarmServer.setAlarmServer( alarmServerImpl );
		    }

			if ( alarmServer != null )
			{
				fireRegisteringClientEvent();

				// This must run before the RemoteClientWrapper is built and exported. RMI reads
				// this property at export time for the host written into callback stubs, so the
				// server calls back on the exposed host's address.
				System.setProperty( "java.rmi.server.hostname", exposedHost.getHostAddress() );

				RemoteClientCallbackInt remoteClientImpl = new VLRemoteClient( alarmServer, clientIdentifier, clientType );

				// On reconnect the existing wrapper is kept and setRemoteClient moves the old
				// client's listeners onto the new one.
				if ( remoteClient == null )
				{
					remoteClient = new RemoteClientWrapper( remoteClientImpl );
				}
				else
				{
					try
					{
						remoteClient.setRemoteClient( remoteClientImpl );
					}
					catch ( Exception ex )
					{
						throw new QuasariaRMIInitConnectException( "RMIServerConnector: Failed to re-initialize the Remote Client: " + ex.getMessage() );
					}
				}
				// The transaction ID stays -1 until the first successful registration. A failed
				// attempt leaves the previous value in place.
				int iTransID = remoteClient.registerWithServer( clientType );
				setTransactionID( iTransID );
			}
			else
			{
				setTransactionID( RemoteAlarmServerInt.INVALID_TRANSACTION_ID );
			}
		}
		catch ( final QuasariaRMIInitConnectException e )
		{
			logger.log( Level.SEVERE, e.toString() );
			throw e;
		}
		catch ( final AlarmRegisterException are )
		{
			String msg = "Unable to register with VistaLINK PRO Server. " + are.getMessage();

			logger.log( Level.SEVERE, msg + ": " + are.toString() );
			throw new QuasariaRMIInitException( msg );
		}
		catch ( Exception ex )
		{
			String msg = "Error in communicating with VistaLINK PRO Server.\nEnsure Server is operating and you have access";

			logger.log( Level.SEVERE, msg + ": " + ex.toString() );
			throw new QuasariaRMIInitConnectException( msg );
		}
		// This is reached only when no exception was thrown, so listeners hear clientRegistered
		// only after a successful registration.
		fireClientRegisteredEvent();
	}

	public RemoteClientCallbackInt getRemoteClient()
	{
		return remoteClient;
	}

	/**
	 * Removes the user from the client and updates the client's registration on the RMI server.
	 */
	public void shutdownClient( User user )
	{
		if ( remoteClient != null )
		{
			try
			{
				remoteClient.removeUser( user );
				alarmServer.updateClientRegisterInfo( remoteClient );
			}
			catch ( Exception ex )
			{
				logger.severe( "Error removing client: " + ex.toString() );
			}
		}
	}

	/**
	 * Shutdown the client. This should be done to disconnect from the RMI server.
	 */
	public void shutdownClient()
	{
		// Listeners are notified even when there is no client to shut down.
		fireClientShuttingDownEvent();
		if ( remoteClient != null )
		{
			try
			{
				// Deregistering comes before shutdown. The reference is cleared only if both
				// succeed, so after a RemoteException the next initializeConnection takes the
				// reconnect path. alarmServer is kept either way.
				remoteClient.deregisterWithServer();
				remoteClient.shutdown();
				remoteClient = null;
			}
			catch ( java.rmi.RemoteException ex )
			{
				logger.severe( "RMIServerConnector: Error shutting down client: " + ex.toString() );
			}
		}
	}

	/**
	 * @return the remote reference to the RMI server for this client
	 */
	public RemoteAlarmServerInt getQuasariaRMIServer()
	{
		return alarmServer;
	}

	private void setTransactionID( int transID )
	{
		miTransactionID = transID;
	}

	public int getTransactionID()
	{
		return miTransactionID;
	}

	public void putTrapOnLoggerBuffer( String szIp, String szProductShortLabel, String szProductLongLabel, int iSlot, int iInstance,
			String szInstanceDesc, int iMinTrap, int iMaxTrap, String szTrapDesc, int iSeverity, String szOperatorDesc,
			boolean isStandaloneSystem, int customTrapID)
	{
		// Standalone systems send nothing to the server.
		if ( isStandaloneSystem )
			return;

		try
		{
			// Values are appended in a fixed order, and reordering them changes the request's
			// layout.
			RemoteClientRequest requestData = new RemoteClientRequest( RemoteAlarmServerInt.ADD_TRAP_TO_LOGGER );
	        requestData.add( szIp );
	        requestData.add( szProductShortLabel );
	        requestData.add( szProductLongLabel );
	        requestData.add(new Integer( iSlot ) );
	        requestData.add(new Integer( iInstance ) );
	        requestData.add( szInstanceDesc );
	        requestData.add(new Integer( iMinTrap ) );
	        requestData.add(new Integer( iMaxTrap ) );
	        requestData.add( Sql.fixStrForWrite( szTrapDesc ) );
	        requestData.add(new Integer( iSeverity ) );
	        requestData.add( Sql.fixStrForWrite( szOperatorDesc ) );
	        requestData.add(new Integer(customTrapID) );

			// Before any connection, getQuasariaRMIServer returns null. The resulting exception is
			// caught below and the trap is dropped after printing.
			getQuasariaRMIServer().sendServerRequest( requestData, true );
		}
		catch ( Exception e )
		{
			System.out.println( "RMIServerConnector.putTrapOnLoggerBuffer, Exception=" + e.getMessage() );
		}
	}

	/**
	 * Notifies all listeners that the client is contacting the server.
	 */
	private void fireContactingServerEvent()
	{
		// Iterate over a copy, because handleConnectException may remove entries from listeners
		// during the loop.
		List current = new ArrayList( listeners );
		for ( int x = 0; x < current.size(); x++ )
		{
			try
			{
				( (RMIServerConnectorListener) current.get( x ) ).contactingServer();
			}
			catch ( ConnectException ex )
			{
				//check for connection refused - remove this listener if so
				handleConnectException( ex, (RMIServerConnectorListener) current.get( x ) );
			}
			catch ( RemoteException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notifies all listeners that we are now registering the client with the RMI server.
	 */
	private void fireRegisteringClientEvent()
	{
		List current = new ArrayList( listeners );
		for ( int x = 0; x < current.size(); x++ )
		{
			try
			{
				( (RMIServerConnectorListener) current.get( x ) ).registeringClient();
			}
			catch ( ConnectException ex )
			{
				//check for connection refused - remove this listener if so
				handleConnectException( ex, (RMIServerConnectorListener) current.get( x ) );
			}
			catch ( RemoteException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notifies all listeners that we were able to register the client with the RMI server.
	 */
	private void fireClientRegisteredEvent()
	{
		List current = new ArrayList( listeners );
		for ( int x = 0; x < current.size(); x++ )
		{
			try
			{
				( (RMIServerConnectorListener) current.get( x ) ).clientRegistered();
			}
			catch ( ConnectException ex )
			{
				//check for connection refused - remove this listener if so
				handleConnectException( ex, (RMIServerConnectorListener) current.get( x ) );
			}
			catch ( RemoteException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notifies all listeners that the client is shutting down.
	 */
	private void fireClientShuttingDownEvent()
	{
		List current = new ArrayList( listeners );
		for ( int x = 0; x < current.size(); x++ )
		{
			try
			{
				( (RMIServerConnectorListener) current.get( x ) ).clientShuttingDown();
			}
			catch ( ConnectException ex )
			{
				//check for connection refused - remove this listener if so
				handleConnectException( ex, (RMIServerConnectorListener) current.get( x ) );
			}
			catch ( RemoteException e )
			{
				e.printStackTrace();
			}
		}
	}

	private void handleConnectException( ConnectException ex, Object listener )
	{
		final String connectString = "java.net.ConnectException: Connection refused: connect";

		// The listener is dropped only when the cause's text matches exactly. Any other connect
		// failure leaves it registered.
		if ( ex.detail.toString().equals( connectString ) )
		{
			listeners.remove( listener );
		}
	}

	/**
	 * A non-static inner class, so each instance is tied to a connector. Callers catch it to
	 * separate connection failures from other init failures.
	 */
	public class QuasariaRMIInitConnectException extends QuasariaRMIInitException
	{
		public QuasariaRMIInitConnectException( String msg )
		{
			super( msg );
		}
	}
}
