/*
 * Implements every library listener callback as a no-op, so a subclass overrides only the events
 * it needs, as the feeder in PersistenceWirer does.
 */
package com.quasaria.macro.library.notifier;

import com.quasaria.macro.IMacro;

public class MacroLibraryEventAdapter implements IMacroLibraryListener {

	public void macroAdded(IMacro macro) {}

	public void macroWillBeRemoved(IMacro macro) {}

	public void macroRemoved(IMacro macro) {}

	public void addedSubMacro(IMacro parent, IMacro macro) {}

	public void removedSubMacro(IMacro parent, IMacro subMacro) {}

	public void macroUpdated(IMacro macro) {}

}
