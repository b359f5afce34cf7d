package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the HDSD-9545-DLY delay; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IHDSD9545DLYIdentity
{
}
