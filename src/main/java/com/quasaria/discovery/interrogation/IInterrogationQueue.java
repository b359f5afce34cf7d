package com.quasaria.discovery.interrogation;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

/**
 * Provides access to manage an Agent Interrogation queue. 
 */
public interface IInterrogationQueue
{
	/**
	 * Adds an InterrogationListener to the queue.
	 * @param interrogationListener
	 */
	public void addInterrogationListener(InterrogationListener interrogationListener);
	
	/**
	 * Removes an InterrogationListener from the queue.
	 * @param interrogationListener
	 */
	public void removeInterrogationListener(InterrogationListener interrogationListener);
	
	/**
	 * Starts the queue.
	 */
	public void start();
	
	/**
	 * Stops the queue.
	 */
	public void stop();
	
	/**
	 * Adds an agent to the interrogation queue. The agent is added asynchronously.
	 * @param agentInfo The agent to interrogate.
	 */
	public void addAgent(SnmpAgentBaseInfo agentInfo);
}
