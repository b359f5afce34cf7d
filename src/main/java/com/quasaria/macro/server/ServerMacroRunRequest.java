package com.quasaria.macro.server;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.DefaultRequest;

/**
 * Request to run a macro, initiated by the server.
 */
public class ServerMacroRunRequest extends DefaultRequest
{
	
	/**
	 * Tags a macro as server-initiated, as AnyClientDriver does when calling runMacro.
	 */
	public ServerMacroRunRequest( IMacro macro )
	{
		super( macro );		
	}

	public String getDescription()
	{
		return "Server initiated macro execution request";
	}

}
