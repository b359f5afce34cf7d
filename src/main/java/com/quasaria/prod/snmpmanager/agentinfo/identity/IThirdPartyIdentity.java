package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the third-party agent; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IThirdPartyIdentity
{
}
