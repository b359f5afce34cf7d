package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the 1200DD distribution amplifier; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface I1200DDIdentity
{
}
