package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the X0401 router; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IX0401RouterIdentity
{
}
