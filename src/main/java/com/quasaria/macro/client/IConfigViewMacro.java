/*
 * Client macro type that carries one HardwareElement through a get and set pair.
 */
package com.quasaria.macro.client;

import com.quasaria.prod.model.HardwareElement;

public interface IConfigViewMacro extends IClientMacro {

	public HardwareElement getHardware();
	
	public void setHardware(HardwareElement hardware);
}
