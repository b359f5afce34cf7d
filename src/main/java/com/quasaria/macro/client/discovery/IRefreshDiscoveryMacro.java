/*
 * Client macro type with no members beyond those of IClientMacro.
 */
package com.quasaria.macro.client.discovery;

import com.quasaria.macro.client.IClientMacro;

public interface IRefreshDiscoveryMacro extends IClientMacro {

	
}
