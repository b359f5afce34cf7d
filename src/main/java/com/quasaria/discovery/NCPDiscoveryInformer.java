/*
 * Watches discovery results and tells the remote alarm server over RMI when an NCP or NCP2RU agent
 * is discovered that it has not yet reported. The constructor builds the adapter, init registers
 * it with the discovery manager and dispose removes it. activeNCPUnits remembers which IPs were
 * already reported, so each unit is announced once.
 */
package com.quasaria.discovery;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCP2RUInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentNCPInfo;
import com.quasaria.prod.util.IRMIServerConnector;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class NCPDiscoveryInformer
{
	private Logger logger;
	
	private IDiscoveryManager discoveryManager;
	private IRMIServerConnector rmiServerConnector;
	private NCPDiscoveryAdapter ncpDiscoveryAdapter;
	private IDiscoveryProperties discoveryProperties;
	/**
	 * IP strings already reported as enabled; an IP is added only after its request was sent
	 * without an exception, so a failed send is retried the next time that unit is discovered.
	 */
	private List activeNCPUnits; 
	
	public NCPDiscoveryInformer(IDiscoveryManager discoveryManager, IRMIServerConnector rmiServerConnector, 
			IDiscoveryProperties discoveryProperties)
	{
		this.logger = Logger.getLogger(NCPDiscoveryInformer.class.getName());
		
		this.discoveryManager = discoveryManager;
		this.rmiServerConnector = rmiServerConnector;
		this.discoveryProperties = discoveryProperties;
		
		this.activeNCPUnits = new ArrayList();
		
		try
		{
			ncpDiscoveryAdapter = new NCPDiscoveryAdapter();
		}
		catch(RemoteException e)
		{
			logger.severe("Failed to create ncpDiscoveryAdapter: " + e.toString());
		}
	}
	
	public void init()
	{
		discoveryManager.addDiscoveryListener(ncpDiscoveryAdapter);
	}
	
	public void dispose()
	{
		discoveryManager.removeDiscoveryListener(ncpDiscoveryAdapter);
	}
	
	class NCPDiscoveryAdapter extends DiscoveryAdapter
	{
		public NCPDiscoveryAdapter() throws RemoteException
		{
			super();
		}
		
		public void discoveryCompleted(SnmpAgentBaseInfo info, Set activeProducts)
		{
			// Agents of any other type end here without a server request.
			if(!(info instanceof SnmpAgentNCPInfo) && !(info instanceof SnmpAgentNCP2RUInfo))
				return;
			
			// Reporting also depends on the doNotifyServerOnNCPUps property; when it is false
			// nothing is sent.
			if(!activeNCPUnits.contains(info.getAgentIP()) && discoveryProperties.doNotifyServerOnNCPUps())
				updateServerNCPUnits(info.getAgentIP(), true);		
		}
	}
	
	private void updateServerNCPUnits(String szNCPIP, boolean bEnable)
	{
		// Skips requests that would not change the recorded state, such as enabling an IP already
		// listed or disabling one that is not.
		if(bEnable && activeNCPUnits.contains(szNCPIP))
			return;
		if(!bEnable && !activeNCPUnits.contains(szNCPIP))
			return;
		
		try
		{
			final RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.UPDATE_DISCOVERED_NCPS);
			// The request holds the UPDATE_DISCOVERED_NCPS code, then the IP, then the enable
			// flag.
			requestData.add(new String(szNCPIP));
			requestData.add(new Boolean(bEnable));
			
			rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
		}
		catch(Exception e)
		{
			logger.severe("updateServerNCPUnits(), Exception=" + e.toString());
			return;
		}	
		
		// Local state changes only after the send returned normally.
		if(bEnable)
			activeNCPUnits.add(szNCPIP);
		else
			activeNCPUnits.remove(szNCPIP);
	}
}
