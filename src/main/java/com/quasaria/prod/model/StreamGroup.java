/*
 * Named grouping element whose name and uid are kept by NamedElement.
 */
package com.quasaria.prod.model;

public class StreamGroup extends NamedElement
{
	
	public StreamGroup(String streamGroupName, String uid)
	{
		super(streamGroupName, uid);
	}

	public String getTypeLabel()
	{
		return "Stream Group";
	}
	
}
