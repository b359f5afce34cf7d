/*
 * Declares a named, uniquely identified entry that holds an IP address and read and write
 * community strings, with a method that takes another instance of the same interface to
 * synchronize properties into.
 */
package com.quasaria.prod.model.mibcontrol.interfaces;

public interface IMIBControlSet
{		
		
	public String getUID();	
	
	public String toString();
	
	public String getName();	
	public void setName(String name);
	

	public String getTypeLabel();
	
	
	public String getReadCommunity();
	public void setReadCommunity(String name);
	
	public String getWriteCommunity();
	public void setWriteCommunity(String name);
	
	public void setIp(String ip);
	public String getIp();
	
	public void synchronizePropertiesTo(IMIBControlSet controlSet);
		
}
