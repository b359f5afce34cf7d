/*
 * Callbacks for library changes: macros added, updated, about to be removed or removed, and
 * sub-macros added to or removed from a parent.
 */
package com.quasaria.macro.library.notifier;

import com.quasaria.macro.IMacro;

public interface IMacroLibraryEvent {
	
	public void macroAdded(IMacro macro);
	public void macroUpdated(IMacro macro);

	public void macroWillBeRemoved(IMacro macro);
	public void macroRemoved(IMacro macro);

	public void addedSubMacro(IMacro parent, IMacro macro);
	public void removedSubMacro(IMacro parent, IMacro macro);
	
}
