/*
 * Declares a named, uniquely identified grouping that exposes only its id, name and type label.
 */
package com.quasaria.prod.model.mibcontrol.interfaces;

public interface IMIBControlSetGroup
{		
		
	public String getUID();	
	
	public String toString();
	
	public String getName();	
	public void setName(String name);
	

	public String getTypeLabel();
		
}
