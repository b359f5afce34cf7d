/*
 * Placeholder element whose type label and text form are both empty.
 */
package com.quasaria.prod.model;

public class NullManagedElement extends ManagedElement
{
	public NullManagedElement()
	{
	}
	
	public String toString()
	{
		return getTypeLabel();
	}

	public String getTypeLabel()
	{
		return "";
	}
}
