/*
 * Client macro type with no members beyond those of IClientMacro.
 */
package com.quasaria.macro.client.window.close;

import com.quasaria.macro.client.IClientMacro;

public interface ICloseAllViewsMacro extends IClientMacro {

	
}
