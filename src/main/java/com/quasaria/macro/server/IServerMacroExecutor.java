package com.quasaria.macro.server;

import com.quasaria.macro.executor.IMacroExecutor;

/**
 * Enclosing interface for any macro executor that runs within the
 * development alarm server.
 */
public interface IServerMacroExecutor extends IMacroExecutor
{	
}
