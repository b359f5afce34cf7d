package com.quasaria.macro.server;

import com.quasaria.macro.ICyclingMacro;

/**
 * Interface for macros that stops a given instance of a cycler macro.
 * 
 *  
 */
public interface IStopCyclerMacro extends IServerMacro
{		
	/**
	 * The cycling macro to stop; bean property "macro", labelled "Cycler".
	 */
	public ICyclingMacro getMacro();
	public void setMacro(ICyclingMacro value);		
}
