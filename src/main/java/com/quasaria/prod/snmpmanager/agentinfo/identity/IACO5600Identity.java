package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the ACO-5600 changeover; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IACO5600Identity
{
}
