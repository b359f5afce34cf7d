package com.quasaria.prod.util;

import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;

/**
 * Defines a client connection manager to a remote RMI server
 * 
 */
public interface IRMIServerConnector
{
	
	/**
	 * Registers a <code>RMIServerConnectorListener</code> for callbacks during
	 * client connection and disconnection.
	 * @param listener - the listener to register
	 */
	public void addListener(RMIServerConnectorListener listener);
	
	/**
	 * Deregisters a <code>RMIServerConnectorListener</code> from receiving callbacks
	 * for client connection and disconnection.
	 * @param listener - the listener to deregister
	 */
	public void removeListener(RMIServerConnectorListener listener);

	/**
	 * Performs RMI initialization.
	 * @param port - the RMI port to establish connection
	 * @param hostAddress - the RMI remote server address to connect a client to.
	 * @param connectAttempts - the number of connection attempts
	 * @throws QuasariaRMIInitException
	 */
	public void initializeConnection(int port, String hostAddress, int connectAttempts) throws
		QuasariaRMIInitException;

	/**
	 * Retrieves the current client implementation.
	 * 
	 * @return the remote client callback implementation
	 */
	public RemoteClientCallbackInt getRemoteClient();
	
	/**
	 * Retrieves the current RMI server connection.
	 * 
	 * @return the current RMI server connection.
	 */
	public RemoteAlarmServerInt getQuasariaRMIServer();

	/**
	 * Returns the current transaction id from the remote server.
	 * 
	 * @return the current transaction id on the remote server
	 */
	public int getTransactionID();

	/**
	 * Deregister the remote client & listeners.
	 */
	public void shutdownClient();
	
	/**
	 * Deregister the remote client & listeners for the given user.
	 */
	public void shutdownClient(User user);
	
	/**
	 * Puts a trap on the logger buffer.
	 */
	public void putTrapOnLoggerBuffer(String trapDesc, String trapCustomDescValue, 
			String trapInstanceName, int trapInstanceValue, int trapValue, 
			String eventTimeStamp, int trapSeverity, int trapLogging, 
			String userName, int bEventType, String arg1, boolean bSendToLog, int iSendEmail);

}
