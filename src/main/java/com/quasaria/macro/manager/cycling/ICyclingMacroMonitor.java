package com.quasaria.macro.manager.cycling;

import com.quasaria.macro.ICyclingMacro;
import com.quasaria.macro.manager.MacroWrapper;

import java.util.List;

/**
 * Tracks running cycling macros, notifies listeners about them, and stops them one at a time or
 * all at once.
 */
public interface ICyclingMacroMonitor {

	public void addCyclingListener(CyclingMacroListener listener);

	public void removeCyclingListener(CyclingMacroListener listener);

	public List getActiveCyclingMacros();

	/** stops the macro, if the macro is currently running. */
	public void terminate(MacroWrapper macro);

	/** stops the macro, if the macro is currently running. */
	public void terminate(ICyclingMacro macro);
	
	public void terminateAll();

}
