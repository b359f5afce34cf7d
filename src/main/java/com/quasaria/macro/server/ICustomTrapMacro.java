package com.quasaria.macro.server;

import com.quasaria.prod.model.HardwareElement;

/**
 * Macro for generating custom traps for a given piece of hardware.
 */
public interface ICustomTrapMacro extends IServerMacro
{			
	// Properties
	public void setHardware(HardwareElement value);
	public HardwareElement getHardware();
	/**
	 * Severity is a plain int; the property text says it sets hardware coloring in the system
	 * tree.
	 */
	public void setSeverity(int value);
	public int getSeverity();
	public void setDescription(String value);
	public String getDescription();
	public void setOperatorNotes(String value);
	public String getOperatorNotes();		
}
