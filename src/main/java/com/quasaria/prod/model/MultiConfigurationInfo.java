/*
 * Mutable record of one configuration view: its class name, its label, and whether it is the
 * extended kind.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public class MultiConfigurationInfo implements Serializable
{
    /**
     * All three fields are replaced directly by the setters, with no checks.
     */
    private String configClassName = null;
	private String configLabel = null;
	private boolean isExtendedConfig = false;
	
	public MultiConfigurationInfo(String configClassName, String configLabel, boolean isExtendedConfig)
	{
		this.configClassName = configClassName;
		this.configLabel = configLabel;
		this.isExtendedConfig = isExtendedConfig;
	}
	
	public String getConfigClassName()
	{
		return configClassName;
	}
	
	public String getConfigLabel()
	{
		return configLabel;
	}
	
	public boolean isExtendedConfig()
	{
		return isExtendedConfig;
	}
	
	public void setConfigClassName(String string)
	{
		configClassName = string;
	}
	
	public void setConfigLabel(String string)
	{
		configLabel = string;
	}
	
	public void setExtendedConfig(boolean b)
	{
		isExtendedConfig = b;
	}
}
