/*
 * Client macro type that carries a nullable Integer display duration through a set and get pair.
 */
package com.quasaria.macro.client.util;

import com.quasaria.macro.client.IClientMacro;

public interface IShowClientIDMacro extends IClientMacro {

	public void setDisplayDuration(Integer displayDuration);
	
	public Integer getDisplayDuration();
}
