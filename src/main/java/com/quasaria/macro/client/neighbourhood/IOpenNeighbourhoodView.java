/*
 * Client macro type with no members beyond those of IClientMacro.
 */
package com.quasaria.macro.client.neighbourhood;

import com.quasaria.macro.client.IClientMacro;

public interface IOpenNeighbourhoodView extends IClientMacro {

	
}
