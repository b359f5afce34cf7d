package com.quasaria.prod.permission;

public class VLAuthCategory extends VLAuthObject
{
	/**
	 * getTypeOf returns this value, which marks category nodes in the tree.
	 */
	private static final String TYPEOF = "AuthCategory";

	//  A category is similar to an AuthObject
	public VLAuthCategory()
	{
		super();
	}

	public VLAuthCategory(String szTitle) 
	{
		super(szTitle);
	}

	public String getTypeOf()
	{
		return (TYPEOF);
	}
}
