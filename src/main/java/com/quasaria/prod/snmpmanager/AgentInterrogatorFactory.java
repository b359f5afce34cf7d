package com.quasaria.prod.snmpmanager;

import com.quasaria.discovery.IDiscoverDataProvider;
import com.quasaria.discovery.IDiscoveryProperties;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentInfoFactory;
import com.quasaria.prod.snmpmanager.agentinterrogate.ISnmpAgentInterrogator;
import com.quasaria.prod.snmpmanager.agentinterrogate.SnmpAgentInterrogationListener;
import com.quasaria.prod.snmpmanager.agentinterrogate.SnmpAgentInterrogator;
import com.quasaria.prod.snmpmanager.agentinterrogate.SnmpFrameInterrogator;

/**
 * Gives the interrogator that fits an agent: a frame interrogator (which can also answer
 * questions about the frame's cards) for frames, the plain agent interrogator otherwise.
 */
public class AgentInterrogatorFactory
{
	private SnmpAgentInfoFactory infoFactory;
	private IDiscoveryProperties discoveryProperties;
	private IDiscoverDataProvider discoverDataProvider;

	public AgentInterrogatorFactory(SnmpAgentInfoFactory infoFactory, IDiscoveryProperties discoveryProperties,
			IDiscoverDataProvider discoverDataProvider)
	{
		this.infoFactory = infoFactory;
		this.discoveryProperties = discoveryProperties;
		this.discoverDataProvider = discoverDataProvider;
	}

	/**
	 * @param listener told how the interrogation went; may be null when forInterrogation is false
	 * @param forInterrogation false when the interrogator is only wanted to ask a frame about its
	 *            cards, in which case agents that are not frames get none (null)
	 */
	public ISnmpAgentInterrogator getAgentInterrogator(SnmpAgentBaseInfo info, SnmpAgentInterrogationListener listener, boolean forInterrogation)
	{
		if (info instanceof SnmpAgentFrameInfo)
			return new SnmpFrameInterrogator((SnmpAgentFrameInfo)info, listener, infoFactory, discoveryProperties.getSnmpCommunityStringsManager(),
					discoverDataProvider);
		if (!forInterrogation)
			return null;
		return new SnmpAgentInterrogator(info, listener, infoFactory, discoveryProperties.getSnmpCommunityStringsManager());
	}
}
