package com.quasaria.macro.server;

/**
 * Macro for purging alarm logs.
 * 
 *  
 */
public interface IPurgeAlarmsMacro extends IServerMacro {}
