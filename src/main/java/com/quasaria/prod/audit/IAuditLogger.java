/*
 * Minimal sink for one audit entry, given as a type string and a message.
 */
package com.quasaria.prod.audit;

public interface IAuditLogger {

	public void log(String auditType, String auditMsg);
	
}
