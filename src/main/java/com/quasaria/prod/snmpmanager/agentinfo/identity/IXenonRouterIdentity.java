package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the Xenon router; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IXenonRouterIdentity
{
}
