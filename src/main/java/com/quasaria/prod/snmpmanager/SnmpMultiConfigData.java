package com.quasaria.prod.snmpmanager;

import java.io.Serializable;

/**
 * One of the configurations a product offers: the view class that edits it, its label, and
 * whether it is an extended configuration.
 */
public class SnmpMultiConfigData implements Serializable
{
	private String configClassName;
	private String configLabel;
	private boolean extendedConfig;

	public SnmpMultiConfigData(String configClassName, String configLabel, boolean extendedConfig)
	{
		this.configClassName = configClassName;
		this.configLabel = configLabel;
		this.extendedConfig = extendedConfig;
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
		return extendedConfig;
	}
}
