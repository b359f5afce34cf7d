package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the MSC-5600 master sync clock; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IMSC5600Identity
{
}
