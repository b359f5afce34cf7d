package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the G-Link router; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IGLinkRouterIdentity
{
}
