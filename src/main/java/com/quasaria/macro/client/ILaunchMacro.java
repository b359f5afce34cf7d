/*
 * Client macro type that carries one Launch through a set and get pair.
 */
package com.quasaria.macro.client;

import com.quasaria.prod.model.Launch;

public interface ILaunchMacro extends IClientMacro {

	public void setLaunch(Launch launch);

	public Launch getLaunch();	
	
}
