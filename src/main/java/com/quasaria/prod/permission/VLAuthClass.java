/*
 * Class-level permission tree node with type AuthClass and an optional help string.
 */
package com.quasaria.prod.permission;

public class VLAuthClass extends VLAuthObject
{	
	private static final String TYPEOF = "AuthClass";	
	private String szAuthHelp = null;

	public VLAuthClass()
	{
		super();
	}

	public VLAuthClass(String szTitle) 
	{
		super(szTitle);
	}

	public String getAuthHelpString()
	{
		return (this.szAuthHelp);
	}

	public void setAuthHelpString(String szHelp)
	{
		// Throws NullPointerException on null; the getter returns null until a value is set.
		this.szAuthHelp = new String(szHelp);
	}

	public String getTypeOf()
	{
		return (TYPEOF);
	}
}
