/*
 * Writes audit entries to java.util.logging at INFO level instead of to the database, prefixing
 * each message with its type.
 */
package com.quasaria.prod.audit;

import java.util.logging.Logger;

public class AuditPrintLogger implements IAuditLogger {

	private Logger logger = Logger.getLogger(AuditPrintLogger.class.getName());
	
	public void log(String auditType, String auditMsg) {
		logger.info("auditMsg: " + auditType + ": " + auditMsg);
	}

}
