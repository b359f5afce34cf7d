package com.quasaria.macro.server;

import com.quasaria.macro.IMacro;

/**
 * Baseline server-tier specific macro interface. 
 * 
 *  
 */
public interface IServerMacro extends IMacro
{
}
