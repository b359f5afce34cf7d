package com.quasaria.prod.snmpmanager.agentinfo;

import java.util.ArrayList;

/**
 * The agent types known to this server, in the order they were added.
 */
public class AgentSet implements IAgentSet
{
	private ArrayList agents = new ArrayList();

	public synchronized void addAgent(ISnmpAgent agent)
	{
		agents.add(agent);
	}

	public synchronized void removeAgent(ISnmpAgent agent)
	{
		agents.remove(agent);
	}

	public ArrayList getAgents()
	{
		return agents;
	}

	public synchronized ISnmpAgent getAgentFromSet(String identifier)
	{
		if (identifier == null)
			return null;

		ISnmpAgent contained = null;
		for (int index = 0; index < agents.size(); index++)
		{
			ISnmpAgent agent = (ISnmpAgent) agents.get(index);
			String agentIdentifier = agent.getIdentifier();
			if (agentIdentifier == null || agentIdentifier.length() == 0)
				continue;
			if (agentIdentifier.equals(identifier))
				return agent;
			// A descriptor such as "Quasaria 7700FC-A v2" names the agent "7700FC" it contains;
			// the longest contained identifier is the most specific.
			if (identifier.indexOf(agentIdentifier) != -1
					&& (contained == null || agentIdentifier.length() > contained.getIdentifier().length()))
				contained = agent;
		}
		return contained;
	}
}
