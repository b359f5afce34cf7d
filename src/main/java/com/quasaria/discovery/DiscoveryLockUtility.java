/*
 * Decides whether an agent is shut out of discovery: it is locked only when discovery is locked in
 * the properties and the known-agent provider does not recognize the agent. Both setters must be
 * called before isLocked, which reads both collaborators.
 */
package com.quasaria.discovery;

import com.quasaria.discovery.interrogation.IKnownAgentProvider;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;

public class DiscoveryLockUtility
{
	private IDiscoveryProperties discoveryProperties;
	private IKnownAgentProvider knownAgentProvider;

	
	public DiscoveryLockUtility() {}
	

	public void setDiscoveryProperties( IDiscoveryProperties discoveryProperties)
	{
		this.discoveryProperties = discoveryProperties;
	}
	
	
	public void setKnownAgentProvider( IKnownAgentProvider knownAgentProvider)
	{
		this.knownAgentProvider = knownAgentProvider;
	}


	public boolean isLocked( SnmpAgentBaseInfo info)
	{
		return ( discoveryProperties.isDiscoveryLocked() && !knownAgentProvider.isKnownAgent( info));
	}	
}
