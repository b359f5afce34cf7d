/*
 * Serializable holder for a single resolved agent name, which can be changed after construction.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public class ResolvedAgentInfo implements IResolvedAgentInfo, Serializable
{
	private String resolvedAgentName = null;
	
	/**
	 * The constructor goes through the setter, so both paths store the value the same way.
	 */
	public ResolvedAgentInfo(String resolvedAgentName)
	{
		setResolvedAgentName(resolvedAgentName);
	}
	
	public String getResolvedAgentName()
	{
		return resolvedAgentName;
	}
	
	public void setResolvedAgentName(String resolvedAgentName)
	{
		this.resolvedAgentName = resolvedAgentName;
	}
}
