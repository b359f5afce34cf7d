/*
 * Marker subtype of IMacro with no members of its own, extended by the client macro interfaces.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.IMacro;

public interface IClientMacro extends IMacro {

}
