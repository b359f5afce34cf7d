package com.quasaria.prod.snmpmanager.agentinterrogate;

import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

/**
 * Told how an interrogation ended.
 */
public interface SnmpAgentInterrogationListener
{
	public void productDetectionError(String cause, SnmpAgentBaseInfo agent);

	/**
	 * The agent answered as the type it was interrogated as; the info now holds what it answered.
	 */
	public void productDetectionCompleted(SnmpAgentBaseInfo agent);

	/**
	 * @param bUnableToConnect true when the agent did not answer at all
	 */
	public void productDetectionInterrupted(SnmpAgentBaseInfo agent, boolean bUnableToConnect);

	/**
	 * The agent answered as another agent type than it was interrogated as.
	 */
	public void productDetectionAgentChanged(SnmpAgentBaseInfo oldAgent, SnmpAgentBaseInfo newAgent);
}
