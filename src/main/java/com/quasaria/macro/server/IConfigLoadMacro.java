package com.quasaria.macro.server;

import com.quasaria.prod.model.Configuration;

/**
 * Interface for macro which loads a configuration.
 * 
 */
public interface IConfigLoadMacro extends IServerMacro
{
	/**
	 * The configuration this macro loads, exposed as bean property "configuration".
	 */
	public Configuration getConfiguration();
	public void setConfiguration( Configuration c );
}
