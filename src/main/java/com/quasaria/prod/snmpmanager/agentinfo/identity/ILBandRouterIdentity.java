package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the L-Band router; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface ILBandRouterIdentity
{
}
