package com.quasaria.prod.snmpmanager.agentinterrogate;

/**
 * Questions one agent over SNMP and reports the outcome to its SnmpAgentInterrogationListener.
 */
public interface ISnmpAgentInterrogator
{
	/**
	 * Runs the interrogation in the calling thread.
	 */
	public void performAgentInterrogate();
}
