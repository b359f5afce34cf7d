package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the SC-1000; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface ISC1000Identity
{
}
