/*
 * Feature-level permission tree node, typed AuthFeature, with an allowed flag that can be null.
 */
package com.quasaria.prod.permission;

public class VLAuthFeature extends VLAuthObject
{	
	private static final String TYPEOF = "AuthFeature";
	private Boolean featureAllowed = null;

	public VLAuthFeature()
	{
		super();
	}

	public VLAuthFeature(String szTitle) 
	{
		super(szTitle);
	}

	public String getTypeOf()
	{
		return (TYPEOF);
	}
	
	public Boolean isFeatureAllowed()
	{
		return (featureAllowed);
	}
	
	public void setFeatureAllowed(Boolean allow)
	{
		// A null allow throws NullPointerException; the flag stays null until set, and
		// VLAuthObject.clone skips copying it while it is null.
		this.featureAllowed = new Boolean(allow.booleanValue());
	}
}
