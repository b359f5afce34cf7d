package com.quasaria.macro.server;

/**
 * Interface for macro which outputs a string message to 
 * all connected clients that are under alarm server suprvision.
 * 
 *  
 */
public interface IServerMsgMacro extends IServerMacro
{				
	/**
	 * Text delivered to every logged-in client; bean property "message".
	 */
	public void setMessage( String message );
	public String getMessage();		
}
