package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the VistaLINK auto-response client; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IVistaLINKAutoResponseIdentity
{
}
