package com.quasaria.macro.server;

/**
 * Macro for purging session auditing records.
 * 
 */
public interface IPurgeAuditLogMacro extends IServerMacro {}
