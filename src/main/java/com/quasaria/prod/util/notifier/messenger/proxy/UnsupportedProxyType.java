/*
 * Checked exception naming a type that cannot be proxied; toString returns its message.
 */
package com.quasaria.prod.util.notifier.messenger.proxy;

public class UnsupportedProxyType extends Exception
{
	private String msg;
	
	public UnsupportedProxyType(String msg)
	{
		this.msg = msg;
	}
	
	public UnsupportedProxyType(Class requestedType)
	{
		msg = "Cannot proxy for: " + requestedType.getName();
	}
	
	public String toString()
	{
		return msg;
	}
}
