package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the PTX frame and its ports; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IPTXIdentity
{
}
