/*
 * Checked exception whose message is given directly or built from a method name and listener
 * class; toString returns it.
 */
package com.quasaria.prod.util.notifier.messenger;

public class UnsupportedMessengerMethod extends Exception
{
	private String msg;
	
	public UnsupportedMessengerMethod(String msg)
	{
		this.msg = msg;
	}
	
	public UnsupportedMessengerMethod(String method, Class listener)
	{
		msg = "The request method is not available on the target listener: method=" + method + ", listner=" + listener.getName();
	}
	
	public String toString()
	{
		return msg;
	}
}
