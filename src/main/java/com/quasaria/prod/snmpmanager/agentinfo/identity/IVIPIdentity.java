package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the VIP frame and its inputs; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IVIPIdentity
{
}
