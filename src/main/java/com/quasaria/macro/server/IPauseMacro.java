package com.quasaria.macro.server;

/**
 * Interface for macro which pauses a macro run.
 */
public interface IPauseMacro extends IServerMacro  
{
	/**
	 * Pause length in milliseconds; as a Long it may be null.
	 */
	public Long getPauseInterval();		
	public void setPauseInterval( Long pauseInterval );
}
