package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the agent of no known type; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IUnclassifiedIdentity
{
}
