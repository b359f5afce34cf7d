package com.quasaria.prod.config;

/**
 * A component whose SNMP value is an integer.
 */
public interface QuasariaIntegerComponent extends QuasariaBaseComponent
{
	public int getComponentValue();

	/**
	 * Shows the value as loaded from the card, so the component is not dirty afterwards.
	 */
	public void setComponentValue(int value);
}
