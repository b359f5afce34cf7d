package com.quasaria.macro.server;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.ICyclingMacro;

/**
 * Macro to externally stop all instances of a particular cycling macro
 * currently running on the server.  There is no facility for stopping
 * a specific instance of a cycling macro. 
 * 
 *
 */
public class StopCyclerMacro extends AbstractMacro
{
	public StopCyclerMacro( String id )
	{
		super( id );		
	}
	
	
	public String getDesc()
	{	
		return "For stopping all instances of a particular cycling macro that are currently executing";
	}

	/**
	 * Target cycler; per the class text, every running instance of it stops, never just one.
	 */
	private ICyclingMacro macro;
	
	public ICyclingMacro getMacro()
	{		
		return macro;
	}

	public void setMacro( ICyclingMacro value )
	{
		macro = value;		
	}
	
	protected void doRun()
	{
		super.doRun();
	}	
}
