/*
 * Base for agents identified by host IP. equals compares host IPs with any IAgent, and hashCode
 * returns a value cached from that IP. Setting the IP rebuilds both the hash and the tooltip, and
 * setting agent info rebuilds the tooltip.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.model.proxy.IAgentInfo;

public abstract class BaseAgent extends HardwareElement implements IAgent
{
	private IAgentInfo agentInfo;
	private int hashCode;

	public BaseAgent(HardwareGraphInterface hardwareGraph) { super(hardwareGraph); }

	public String getKey() { return getHostIp(); }

	public void setAgentInfo(IAgentInfo agentInfo)
	{
		this.agentInfo = agentInfo;

		buildToolTip();
	}

	public IAgentInfo getAgentInfo()
	{
		return agentInfo;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof IAgent))
			return false;

		return getHostIp().equals(((IAgent) obj).getHostIp());
	}

	public int hashCode()
	{
		return hashCode;
	}

	public void setHostIp(String hostIP)
	{
		super.setHostIp(hostIP);

		buildHashCode();

		buildToolTip();
	}

	private void buildHashCode()
	{
		// Reads 0 until setHostIp runs. Changing the IP while the agent is a key in a hash-based
		// collection leaves it filed under the old hash.
		hashCode = (new StringBuffer("AGENT:").append(getHostIp())).toString().hashCode();
	}

	protected String getToolTipBody()
	{
		// The resolved agent name row appears only once agent info is set.
		StringBuffer buf = new StringBuffer();

		if(getAgentInfo() != null)
			buf.append("<tr><td>" + getAgentInfo().getResolvedAgentName() + "</td></tr>");

		buf.append("<tr><td>" + getHostIp() + "</td></tr>");
		return buf.toString();
	}
	public String getTypeLabel()
	{
		return "BaseAgent";
	}
}
