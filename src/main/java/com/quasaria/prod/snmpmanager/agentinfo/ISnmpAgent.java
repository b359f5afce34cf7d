package com.quasaria.prod.snmpmanager.agentinfo;

import java.io.Serializable;

/**
 * One known type of SNMP agent, as listed in the agents tables: the identifier its system level
 * descriptor contains, the agent info class discovery builds for it, its icons and views.
 */
public interface ISnmpAgent extends Serializable
{
	public String getIdentifier();

	public String getName();

	public String getInfoClass();

	public String getBusyIcon();

	public String getClearIcon();

	public String getIdleIcon();

	public boolean isThirdPartyAgent();

	public String getOidBase();

	public String getConfigViewClass();

	public String getExtendedConfigViewClass();

	/**
	 * OID whose value names one agent of a multi-agent device, or null.
	 */
	public String getMultiAgentOID();

	public boolean isV2c();
}
