package com.quasaria.macro.server;

/**
 * This macro is used to halt execution of all cyclers by the developed alarm server.
 */
public interface IStopAllCyclersMacro extends IServerMacro
{
	
}
