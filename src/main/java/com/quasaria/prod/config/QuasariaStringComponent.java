package com.quasaria.prod.config;

/**
 * A component whose SNMP value is an octet string.
 */
public interface QuasariaStringComponent extends QuasariaBaseComponent
{
	public String getComponentValue();

	/**
	 * Shows the value as loaded from the card, so the component is not dirty afterwards.
	 */
	public void setComponentValue(String value);

	public int getComponentMaxLenth();
}
