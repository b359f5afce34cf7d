package com.quasaria.prod.snmpmanager.agentinterrogate;

import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.BroadcastDiscovery;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentInfoFactory;
import com.quasaria.prod.snmpmanager.agentinfo.identity.IUnclassifiedIdentity;

import java.util.logging.Logger;

/**
 * Interrogates an agent: reads its system level descriptor to learn which agent type answers at
 * the IP address. When that is the type the info was made for, it reads what the type has to read
 * (the multi-agent name here, the slots in a frame) and reports completion; otherwise it reports
 * the change of agent type with the info of the type that answered.
 */
public class SnmpAgentInterrogator implements ISnmpAgentInterrogator
{
	protected Logger logger = Logger.getLogger(getClass().getName());

	private SnmpAgentBaseInfo info;
	private SnmpAgentInterrogationListener listener;
	private SnmpAgentInfoFactory infoFactory;
	private ISnmpCommunityStringsManager communityStrings;

	public SnmpAgentInterrogator(SnmpAgentBaseInfo info, SnmpAgentInterrogationListener listener, SnmpAgentInfoFactory infoFactory,
			ISnmpCommunityStringsManager communityStrings)
	{
		this.info = info;
		this.listener = listener;
		this.infoFactory = infoFactory;
		this.communityStrings = communityStrings;
	}

	public void performAgentInterrogate()
	{
		String ip = info.getAgentIP();
		SnmpManager manager = connect();
		if (manager == null)
		{
			listener.productDetectionInterrupted(info, true);
			return;
		}

		try
		{
			String descriptor = manager.get(BroadcastDiscovery.SYSTEM_LEVEL_OID);
			if (descriptor == null)
			{
				listener.productDetectionInterrupted(info, false);
				return;
			}

			// A descriptor naming no known agent type makes the agent unclassified.
			SnmpAgentBaseInfo answered = infoFactory.create(ip, descriptor);
			if (answered == null)
				answered = infoFactory.create(ip, IUnclassifiedIdentity.class);

			if (answered != null && !answered.getAgent().getIdentifier().equals(info.getAgent().getIdentifier()))
			{
				logger.info("agent at " + ip + " answered " + descriptor + ": " + answered.getAgent());
				listener.productDetectionAgentChanged(info, answered);
				return;
			}

			readAgent(manager);
			listener.productDetectionCompleted(info);
		}
		catch (Exception e)
		{
			logger.severe("interrogation of " + ip + " failed: " + e.toString());
			listener.productDetectionError(e.toString(), info);
		}
		finally
		{
			manager.disconnect();
		}
	}

	/**
	 * Reads what the agent type needs once the agent has answered as that type.
	 */
	protected void readAgent(SnmpManager manager)
	{
		String multiAgentOID = info.getAgent().getMultiAgentOID();
		if (multiAgentOID != null && multiAgentOID.trim().length() > 0)
		{
			String name = manager.get(multiAgentOID.trim());
			if (name != null)
				info.setMultiAgentName(name);
		}
	}

	/**
	 * @return a manager connected to the agent, or null when the agent does not answer
	 */
	protected SnmpManager connect()
	{
		return AgentManager.getConnectedManager(info.getAgentIP(), communityStrings);
	}
}
