/*
 * Base class that holds the ncpIP string, which NCPFlickerTable uses as its grouping key.
 */
package com.quasaria.prod.ncp.model;

public abstract class AbstractNCPData
{
	protected String ncpIP;

	public AbstractNCPData(String ncpIP)
	{
		this.ncpIP = ncpIP;
	}

	public String getNCPIP()
	{
		return this.ncpIP;	
	}
	
	public void setNCPIP(String ncpIP)
	{
		this.ncpIP = ncpIP;
	}
}
