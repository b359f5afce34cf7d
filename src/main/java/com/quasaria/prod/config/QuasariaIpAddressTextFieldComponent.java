package com.quasaria.prod.config;

/**
 * An IP address setting in dotted form; the card holds it as an SNMP IpAddress, and text that is
 * not a valid address is never set.
 */
public class QuasariaIpAddressTextFieldComponent extends QuasariaTextFieldComponent
{
	public QuasariaIpAddressTextFieldComponent()
	{
		super(15);
	}
}
