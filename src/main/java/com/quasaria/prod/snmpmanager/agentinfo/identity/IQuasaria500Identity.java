package com.quasaria.prod.snmpmanager.agentinfo.identity;

/**
 * Marks the model classes of the 500 series frame, its cards and card instances; SnmpAgentInfoFactory maps it to its agent info class.
 */
public interface IQuasaria500Identity
{
}
