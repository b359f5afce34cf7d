package com.quasaria.prod.snmpmanager.agentinfo;

/**
 * What discovery knows about one agent at one IP address: its agent type and, for a multi-agent
 * device, the name the device gave the agent. Subclasses name the kind of device.
 */
public abstract class SnmpAgentBaseInfo
{
	private String agentIP;
	private SnmpAgent agent;
	private String multiAgentName;

	protected SnmpAgentBaseInfo(String agentIP, SnmpAgent agent)
	{
		this.agentIP = agentIP;
		this.agent = agent;
	}

	public String getAgentIP()
	{
		return agentIP;
	}

	public SnmpAgent getAgent()
	{
		return agent;
	}

	/**
	 * @return the name read from the agent's multi-agent OID, or null if none was read
	 */
	public String getMultiAgentName()
	{
		return multiAgentName;
	}

	public void setMultiAgentName(String multiAgentName)
	{
		this.multiAgentName = multiAgentName;
	}

	public String toString()
	{
		return agent + " at " + agentIP;
	}
}
