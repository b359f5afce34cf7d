/*
 * Client macro type with no members beyond those of IClientMacro.
 */
package com.quasaria.macro.client.audit;

import com.quasaria.macro.client.IClientMacro;

public interface IOpenAuditViewMacro extends IClientMacro {

	
}
