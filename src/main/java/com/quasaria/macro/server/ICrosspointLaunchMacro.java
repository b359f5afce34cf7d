package com.quasaria.macro.server;

import com.quasaria.prod.model.Crosspoint;

/**
 * Interface for macro which launches a crosspoint into the 
 * current perspective
 * 
 *
 */
public interface ICrosspointLaunchMacro extends IServerMacro 
{
	/**
	 * Crosspoint to open in the current perspective; bean property "crosspoint".
	 */
	public Crosspoint getCrosspoint();		
	public void setCrosspoint( Crosspoint xpoint );
}
