/*
 * Records an audit entry by passing the type and message to the audit manager along with the user
 * name the credential manager currently reports, so callers never supply the user themselves.
 */
package com.quasaria.prod.audit;

import com.quasaria.prod.permission.ICredentialManager;

public class AuditLogger implements IAuditLogger {

	private ICredentialManager credentialManager;
	private IAuditManager auditManager;
	
	public AuditLogger(ICredentialManager credentialManager, IAuditManager auditManager) {
		this.credentialManager = credentialManager;
		this.auditManager = auditManager;
	}
	
	public void log(String auditType, String auditMsg) {
		auditManager.updateAuditLog(auditType, auditMsg, credentialManager.getUserName());
	}

}
