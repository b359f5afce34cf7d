package com.quasaria.discovery;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;

/**
 *		Provides "do nothing" implementations of the discovery listener 
 *		methods for subclasses to override.
 */
@SuppressWarnings("serial")
public class DiscoveryAdapter extends UnicastRemoteObject implements DiscoveryListener
{
	/**
	 *    Adapter constructor.
	 */
	public DiscoveryAdapter() throws RemoteException
	{
	}	
	
	/**
	 *    The default no-op implementation does nothing with the data.
	 */
	public void lostFrameContact(SnmpAgentBaseInfo frameInfo, Set noProductsActive) {}
	
	/**
	 *    The default no-op implementation does nothing with the data.
	 */
	public void discoveryCompleted(SnmpAgentBaseInfo frameInfo, Set activeProducts) {}
	
	/**
	 *    The default no-op implementation does nothing with the data.
	 */
	public void updateDiscoveryState(int iDiscoveryState) throws RemoteException {}
	
	/**
	 * 	The default no-op implementation does nothing with the data.
	 */
	public void statusUpdated(Msg status) throws RemoteException {}	
}
