package com.quasaria.prod.snmpmanager.agentinfo;

import com.quasaria.prod.snmpmanager.SnmpBaseHardwareInfo;

/**
 * One row of the agents tables (or of the standalone agent file): an agent type the server knows.
 * Its crosspoint and upgrade settings are those of the hardware info it extends.
 */
public class SnmpAgent extends SnmpBaseHardwareInfo implements ISnmpAgent
{
	private String identifier;
	private String name;
	private String infoClass;
	private String busyIcon;
	private String clearIcon;
	private String idleIcon;
	private boolean thirdPartyAgent;
	private String oidBase;
	private String configViewClass;
	private String extendedConfigViewClass;
	private String multiAgentOID;
	private boolean v2c;

	public SnmpAgent()
	{
		super();
	}

	/**
	 * Builds the agent info named by this agent's info class for the agent at the given IP.
	 *
	 * @param agentIP the IP address of the agent
	 * @return a new instance of the info class
	 * @throws Exception when the info class cannot be loaded or built
	 */
	public SnmpAgentBaseInfo createInfoInstance(String agentIP) throws Exception
	{
		Class clazz = Class.forName(infoClass);
		return (SnmpAgentBaseInfo) clazz.getConstructor(new Class[] {String.class, SnmpAgent.class}).newInstance(new Object[] {agentIP, this});
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getInfoClass()
	{
		return infoClass;
	}

	public void setInfoClass(String infoClass)
	{
		this.infoClass = infoClass;
	}

	public String getBusyIcon()
	{
		return busyIcon;
	}

	public void setBusyIcon(String busyIcon)
	{
		this.busyIcon = busyIcon;
	}

	public String getClearIcon()
	{
		return clearIcon;
	}

	public void setClearIcon(String clearIcon)
	{
		this.clearIcon = clearIcon;
	}

	public String getIdleIcon()
	{
		return idleIcon;
	}

	public void setIdleIcon(String idleIcon)
	{
		this.idleIcon = idleIcon;
	}

	public boolean isThirdPartyAgent()
	{
		return thirdPartyAgent;
	}

	public void setThirdPartyAgent(boolean thirdPartyAgent)
	{
		this.thirdPartyAgent = thirdPartyAgent;
	}

	public String getOidBase()
	{
		return oidBase;
	}

	public void setOidBase(String oidBase)
	{
		this.oidBase = oidBase;
	}

	public String getConfigViewClass()
	{
		return configViewClass;
	}

	public void setConfigViewClass(String configViewClass)
	{
		this.configViewClass = configViewClass;
	}

	public String getExtendedConfigViewClass()
	{
		return extendedConfigViewClass;
	}

	public void setExtendedConfigViewClass(String extendedConfigViewClass)
	{
		this.extendedConfigViewClass = extendedConfigViewClass;
	}

	public String getMultiAgentOID()
	{
		return multiAgentOID;
	}

	public void setMultiAgentOID(String multiAgentOID)
	{
		this.multiAgentOID = multiAgentOID;
	}

	public boolean isV2c()
	{
		return v2c;
	}

	public void setV2c(boolean v2c)
	{
		this.v2c = v2c;
	}

	public String toString()
	{
		return name + " (" + identifier + ")";
	}
}
