/*
 * Macro type that extends IAnyClientMacro rather than IClientMacro, and carries a HardwareElement
 * and a label string through get and set pairs.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.server.IAnyClientMacro;
import com.quasaria.prod.model.HardwareElement;

public interface IDeviceLabellingMacro extends IAnyClientMacro {

	public HardwareElement getHardware();
	
	public void setHardware(HardwareElement hardware);
	
	public String getLabel();

	public void setLabel(String label);
}
