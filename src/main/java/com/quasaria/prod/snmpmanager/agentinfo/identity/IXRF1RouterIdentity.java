package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the XRF1 router; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IXRF1RouterIdentity
{
}
