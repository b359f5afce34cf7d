package com.quasaria.discovery;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Set;

/**
 *		A listener interface for the discovery process.  Note that the discoveryCompleted
 *		method is a special case for discovery and should not be confused with
 * 		the completion of the startDiscovery API call.  Classes can register
 * 		with the DiscoveryManager.addDiscoveryListener() method to 
 *		receive discovery information.
 */
public interface DiscoveryListener extends Remote
{
	
	/**
	 * Every call is remote and may throw RemoteException, so a caller notifying several listeners
	 * must handle each failure on its own.
	 */
	public void lostFrameContact(SnmpAgentBaseInfo frameInfo, Set noProductsActive) throws RemoteException;
	
	/**
	 * Receives the set of products found active on the frame once its discovery is done.
	 */
	public void discoveryCompleted(SnmpAgentBaseInfo frameInfo, Set activeProducts) throws RemoteException;
	
	public void statusUpdated(Msg status) throws RemoteException;
}
