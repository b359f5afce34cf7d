package com.quasaria.discovery.interrogation;

import com.quasaria.discovery.DiscoveryLockUtility;
import com.quasaria.discovery.IDiscoveryProperties;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The InterrogationController is responsible for taking in interrogation commands,
 * and building a queue to process those interrogation commands.
 */
public class InterrogationController
{
	private IDiscoveryProperties discoveryProperties;
	private IInterrogationQueue interrogationQueue;
	private Timer interrogationTimer;
	private IKnownAgentProvider knownAgentProvider;
	private DiscoveryLockUtility discoveryLockUtility;
	
	private boolean isStarted;
	
	/**
	 * Constructs the InterrogationController.
	 * 
	 * @param discoveryProperties The discovery properties.
	 * @param interrogationQueue The interrogation queue.
	 * @param knownAgentProvider The known agent provider.
	 * @param discoveryLockUtility The discovery lock utility.
	 */
	public InterrogationController(IDiscoveryProperties discoveryProperties, 
				IInterrogationQueue interrogationQueue, IKnownAgentProvider knownAgentProvider, 
				DiscoveryLockUtility discoveryLockUtility)
	{
		this.discoveryProperties = discoveryProperties;
		this.interrogationQueue = interrogationQueue;
		this.knownAgentProvider = knownAgentProvider;
		this.discoveryLockUtility = discoveryLockUtility;
	}
	
	/**
	 * Adds an agent to interrogate to the queue.
	 * 
	 * @param agent The agent to interrogate.
	 */
	public void interrogate(SnmpAgentBaseInfo agent)
	{
		if (agent == null || discoveryLockUtility.isLocked(agent))
			return;

		interrogationQueue.addAgent(agent);
	}
	
	/**
	 * Adds an interrogation listener.
	 * 
	 * @param interrogationListener The interrogation listener.
	 */
	public void addInterrogationListener(InterrogationListener interrogationListener)
	{
		interrogationQueue.addInterrogationListener(interrogationListener);
	}

	/**
	 * Removes an interrogation listener.
	 * 
	 * @param interrogationListener The interrogation listener.
	 */
	public void removeInterrogationListener(InterrogationListener interrogationListener)
	{
		interrogationQueue.removeInterrogationListener(interrogationListener);
	}

	/**
	 * Starts the interrogation processor.
	 */
	public synchronized void start()
	{
		if (isStarted)
			stop();		

		isStarted = true;
		
		interrogationQueue.start();
		
		initInterrogationTimer(discoveryProperties.getHealthPollingPeriod());
	}

	/**
	 * Moves all the known agents to the queue to be verified.
	 */
	private void populateQueueWithKnownAgents()
	{
		List infoList = knownAgentProvider.getKnownAgents();
		Iterator it = infoList.iterator();
		while (it.hasNext())
			interrogationQueue.addAgent((SnmpAgentBaseInfo)it.next());
	}
	
	/**
	 * Stops the interrogation processor.
	 */
	public synchronized void stop()
	{
		if (!isStarted)
			return;
		
		isStarted = false;
		
		if (interrogationTimer != null)
		{
			interrogationTimer.cancel();
			interrogationTimer = null;
		}
		
		interrogationQueue.stop();
	}	
	
	/**
	 * Polls the known agent provider for agents that are known.  Verifies each of
	 * these agents to make sure that they are still alive.
	 */
	private void initInterrogationTimer(int verficationPeriod)
	{
		if (interrogationTimer != null)
			interrogationTimer.cancel();
		
		int delay = 0;
		interrogationTimer = new Timer(); 
		interrogationTimer.schedule(new TimerTask() 
		{
			public void run() 
			{
				populateQueueWithKnownAgents();
			}
		}, delay, verficationPeriod * 1000);
	}	
}
