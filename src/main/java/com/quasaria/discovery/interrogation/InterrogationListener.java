/*
 * Callbacks for listeners of the interrogation queue, covering the queue starting and stopping and
 * each agent's interrogation lifecycle.
 */
package com.quasaria.discovery.interrogation;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

public interface InterrogationListener
{
	public void interrogationQueueStarted();
	public void interrogationQueueStopped();
	public void interrogationStarted(SnmpAgentBaseInfo agent);
	public void interrogationCompleted(SnmpAgentBaseInfo agent);
	/**
	 * InterrogationQueue fires this when detection is interrupted, and interrogationError when
	 * detection reports an error or no interrogator exists.
	 */
	public void interrogationFailed(SnmpAgentBaseInfo agent);
	public void interrogationError(SnmpAgentBaseInfo agent, String errorMessage);
	public void agentChanged(SnmpAgentBaseInfo oldAgentInfo, SnmpAgentBaseInfo newAgentInfo);
}
