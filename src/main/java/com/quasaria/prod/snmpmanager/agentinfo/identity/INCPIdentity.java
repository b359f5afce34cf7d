package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the NCP panel; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface INCPIdentity
{
}
