/*
 * Coordinates agent discovery: broadcast discovery reports agents, new ones are marked in the
 * discovery graph mediator and queued with the interrogation controller, and interrogation
 * outcomes are written back to the mediator. init must run after construction to register the two
 * inner handlers, and dispose unregisters them. startDiscovery and shutdownDiscovery share the
 * agentDiscovererStarted flag, so the broadcast discoverer is stopped only when it was started.
 * Listener registration, virtual hardware edits and hardware queries are passed straight to the
 * mediator or the hardware query service.
 */
package com.quasaria.discovery;

import com.quasaria.discovery.interrogation.InterrogationController;
import com.quasaria.discovery.interrogation.InterrogationListener;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.snmpmanager.BroadcastDiscoveryListener;
import com.quasaria.prod.snmpmanager.IAgentDiscoverer;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentUnclassifiedInfo;

import java.util.HashMap;
import java.util.logging.Logger;

public class DiscoveryManager implements IDiscoveryManager
{
	private static final Logger logger = Logger.getLogger( DiscoveryManager.class.getName());
	private IHardwareQueryService hardwareQueryService;
	private IAgentDiscoverer agentDiscoverer;
	private BroadcastDiscoveryHandler broadcastDiscoveryHandler;
	private InterrogationEventAdapter interrogationEventAdapter;
	private DiscoveryGraphMediator discoveryGraphMediator;
	private HardwareGraphInterface hardwareGraph;
	private InterrogationController interrogator;
	private IDiscoveryProperties discoveryProperties;
	/**
	 * True only between a startDiscovery that started the broadcast discoverer and the next
	 * shutdownDiscovery.
	 */
	private boolean agentDiscovererStarted;
	
	
	public DiscoveryManager(IHardwareQueryService hardwareQueryService, IAgentDiscoverer agentDiscoverer, 
			DiscoveryGraphMediator discoveryGraphUpdater, HardwareGraphInterface hardwareGraph, 
			InterrogationController interrogator, IDiscoveryProperties discoveryProperties)
	{
		this.hardwareQueryService = hardwareQueryService;
		this.agentDiscoverer = agentDiscoverer;
		discoveryGraphMediator = discoveryGraphUpdater;
		this.hardwareGraph = hardwareGraph;
		this.interrogator = interrogator;
		this.discoveryProperties = discoveryProperties;
		
		// The handlers are created here but receive no events until init attaches them.
		broadcastDiscoveryHandler = new BroadcastDiscoveryHandler();
		interrogationEventAdapter = new InterrogationEventAdapter();
	}
	
	
	public void init()
	{
		agentDiscoverer.setAgentDiscoveryListener( broadcastDiscoveryHandler);
		interrogator.addInterrogationListener( interrogationEventAdapter);
	}
	
	
	public void dispose()
	{
		// Passing null detaches the broadcast handler, so agentFound calls stop reaching this
		// manager.
		agentDiscoverer.setAgentDiscoveryListener( null);
		
		interrogator.removeInterrogationListener( interrogationEventAdapter);
	}
		
	
	public void addDiscoveryListener( DiscoveryListener discoveryListener)
	{
		discoveryGraphMediator.addDiscoveryListener( discoveryListener);
	}

	
	public void removeDiscoveryListener( DiscoveryListener discoveryListener)
	{
		discoveryGraphMediator.removeDiscoveryListener( discoveryListener);
	} 

	
	public void interrogateAgent( String ip)
	{
		// The mediator marks the agent first and returns the info object that is then queued, so
		// the graph knows about the agent before interrogation events arrive.
		SnmpAgentBaseInfo info = discoveryGraphMediator.markAgentForDiscovery( ip);
		interrogator.interrogate( info);
	}

		
	public void removeVirtualHardware( HardwareElement hardware)
	{
		discoveryGraphMediator.removeVirtualHardware( hardware);
	}

		
	public void addVirtualAgent( String agentIP, SnmpAgent agent)
	{
		SnmpAgentBaseInfo info = discoveryGraphMediator.addVirtualAgent( agentIP, agent);
		interrogator.interrogate( info);
	}

	
	public void addVirtualCard( Frame frame, String productOID, int slot, String cardIP)
	{
		// Uses empty strings for the card type OID, description, text and label.
		addVirtualCard( frame, productOID, slot, cardIP, "", "", "", "");
	}
	
	
	public void addVirtualCard( Frame frame, String productOID, int slot, String cardIP, String cardTypeOID, String desc, String text, String label)
	{
		discoveryGraphMediator.addVirtualCard( frame, productOID, slot, cardIP, cardTypeOID, desc, text, label);
	}

	
	public void removeInactiveHardware()
	{
		discoveryGraphMediator.removeInactiveHardware();
	}

	
	public void handleFrameExclusionUpdate()
	{
		discoveryGraphMediator.handleFrameExclusionUpdate();
	}


	public void startDiscovery()
	{
		interrogator.start();
		// Re-read on every start, so a changed v2c setting takes effect on the next start or
		// refresh.
		agentDiscoverer.setDiscoverV2c( discoveryProperties.attemptDiscoveryOnV2cHardware());

		// When discovery is locked, only the interrogator runs: interrogateAgent and
		// addVirtualAgent still queue agents, but no broadcast discovery reports new ones.
		if( ! discoveryProperties.isDiscoveryLocked())
		{
			agentDiscoverer.start();
			agentDiscovererStarted = true;
		}
	}

	public void refreshDiscovery()
	{
		// Shutdown runs before start, so a refresh also picks up changes to the lock and v2c
		// properties.
		shutdownDiscovery();
		startDiscovery();
	}

	
	public void shutdownDiscovery()
	{
		// Mirrors startDiscovery: the discoverer is only stopped when startDiscovery started it.
		if( agentDiscovererStarted)
		{
			agentDiscoverer.stop();
			agentDiscovererStarted = false;
		}
		
		// Stopped unconditionally, because startDiscovery always starts the interrogator.
		interrogator.stop();
	}
	
	
	public HashMap getAllCardsIPForFrame( String frameIP)
	{
		return hardwareQueryService.getAllCardsIPForFrame( frameIP);
	}

	
	public String getCardAgentIPForFrame( String frameIP, int iSlot)
	{
		return hardwareQueryService.getCardAgentIPForFrame( frameIP, iSlot);
	}

	
	/**
	 * Returns the discovered card version information for the given hardware element,
	 * as provided by the hardware query service.
	 *  
	 * @param hardwareElement specifies which card version information to retrieve. 
	 * @return A DiscoveryCardVersionInfo object that contains the card version information
	 */
	public DiscoveryCardVersionInfo getDiscoveryCardVersionInfo(HardwareElement hardwareElement)
	{
		return hardwareQueryService.getDiscoveryCardVersionInfo(hardwareElement);
	}
	
	
	public String getHardwarePresentAndActiveHostIP( String oid, String frameIP, int iSlot)
	{
		return hardwareQueryService.getHardwarePresentAndActiveHostIP( oid, frameIP, iSlot);
	}
	

	public boolean isAgentPresentAndActive( String agentHostIP, String agentID)
	{
		return hardwareQueryService.isAgentPresentAndActive( agentHostIP, agentID);
	}
	
	
	public boolean isHardwarePresentAndActive( HardwareElement hardware)
	{
		return hardwareQueryService.isHardwarePresentAndActive( hardware);
	}
	
	
	public boolean isHardwarePresentAndActive( String oid, String frameIP, int iSlot)
	{
		return hardwareQueryService.isHardwarePresentAndActive( oid, frameIP, iSlot);
	}
	
	
	/**
	 * Receives agents reported by the broadcast discoverer once init has registered it.
	 */
	class BroadcastDiscoveryHandler implements BroadcastDiscoveryListener
	{
		public void agentFound( String ip, ISnmpAgent agent)
		{
			logger.info( "agent found: ip: " + ip + ", agent: " + agent);
			
			// Only agents missing from the hardware graph are interrogated, so a repeated report
			// for a known IP does nothing here.
			if( hardwareGraph.getAgent( ip) == null)
			{
				interrogateAgent( ip);
			}
		}
		
		
		public void discoveryStarted()
		{
			logger.info( "disoveryStarted");	
		}
		
		
		public void discoveryStopped()
		{
			logger.info( "discoveryStopped");
		}
	}
	
	
	class InterrogationEventAdapter implements InterrogationListener
	{
		
		public void interrogationQueueStarted()
		{
			logger.info( "interrogationQueueStarted");
		}
		
		
		public void interrogationQueueStopped()
		{
			logger.info( "interrogationQueueStopped");
		}
		
		
		public void interrogationStarted( SnmpAgentBaseInfo info)
		{
			logger.info( "interrogationStarted on: " + info);
			
			// Lets the mediator record that the agent is being interrogated before completion or
			// failure is reported.
			discoveryGraphMediator.markAgentAsInInterrogation( info);
		}
		
		
		public void interrogationCompleted( SnmpAgentBaseInfo info)
		{
			logger.info( "interrogationCompleted on: " + info.getAgentIP());
			
			discoveryGraphMediator.updateAgent( info);
		}
		
		
		public void interrogationFailed( SnmpAgentBaseInfo info)
		{
			logger.info( "interrogationFailed on " + info);
			
			// A failed interrogation marks the agent's hardware inactive rather than removing it.
			discoveryGraphMediator.activateHardware( info, false);
		}
		
	
		public void interrogationError( SnmpAgentBaseInfo info, String errorMsg)
		{
			logger.info( "interrogationError: " + errorMsg + ": " + info);
		}
		
		
		public void agentChanged( SnmpAgentBaseInfo oldInfo, SnmpAgentBaseInfo newInfo)
		{
			logger.info( "agentChanged from: " + oldInfo + ", to: " + newInfo);
			
			// A change between two classified agents is ignored while discovery is locked. If
			// either side is unclassified, the update goes through even when locked.
			if( !(oldInfo instanceof SnmpAgentUnclassifiedInfo) && ! (newInfo instanceof SnmpAgentUnclassifiedInfo))
			{
				if( discoveryProperties.isDiscoveryLocked())
				{
					return;
				}
			}
			
			discoveryGraphMediator.updateChangedAgent( oldInfo, newInfo);
						
			// Only a classified new agent is interrogated again; an unclassified one is recorded
			// in the graph but not queued.
			if( ! (newInfo instanceof SnmpAgentUnclassifiedInfo))
			{
				interrogator.interrogate( newInfo);
			}
		}		
	}
}
