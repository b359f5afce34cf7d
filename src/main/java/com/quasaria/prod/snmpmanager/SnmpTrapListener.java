package com.quasaria.prod.snmpmanager;

/**
 * Receives the traps an SnmpManager hears on the trap port.
 */
public interface SnmpTrapListener
{
	public void trap(SnmpTrapEvent trapEvent);

	/**
	 * The trap port could not be opened, so no trap will arrive.
	 */
	public void portBindingFailure(String msg);
}
