package com.quasaria.macro.server;

import com.quasaria.prod.model.dvl.Dvl;

/**
 * Interface for macro which launches a DVL on an MVP
 * 
 *
 */
public interface IDvlLaunchMacro extends IServerMacro 
{
	/**
	 * DVL to launch on an MVP; bean property "dvl".
	 */
	public Dvl getDvl();		
	public void setDvl( Dvl dvl );
}
