/*
 * Callbacks through which NCPLog reports each added entry and each cleared per-IP log.
 */
package com.quasaria.alarmserver.managers.ncplogs.proto.listener;

import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;

public interface NCPLogListener {
	public void addNCPEntry(LogEntry logEntry);
	
	public void clearNCPLog(String ncp);
}
