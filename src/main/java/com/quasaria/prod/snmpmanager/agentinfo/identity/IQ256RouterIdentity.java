package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the Q256 router; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IQ256RouterIdentity
{
}
