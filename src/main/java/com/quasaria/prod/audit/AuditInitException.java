/*
 * Checked exception that carries only a message describing why audit setup failed.
 */
package com.quasaria.prod.audit;

public class AuditInitException extends Exception {

	public AuditInitException(String cause) {
		super(cause);
	}

}
