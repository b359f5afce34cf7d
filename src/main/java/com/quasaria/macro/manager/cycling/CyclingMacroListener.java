/*
 * Callbacks for a cycling macro being activated, terminated or failing, each given its wrapper.
 */
package com.quasaria.macro.manager.cycling;

import com.quasaria.macro.manager.MacroWrapper;

public interface CyclingMacroListener {

	public void cyclingMacroActivated(MacroWrapper macro);
	public void cyclingMacroTerminated(MacroWrapper macro);
	public void cyclingMacroFailed(MacroWrapper macro);
}
