/*
 * Callbacks telling observers that a wrapper was added or removed at a position, that history was
 * cleared, or that capacity changed.
 */
package com.quasaria.macro.manager.history;

import com.quasaria.macro.manager.MacroWrapper;

public interface MacroHistoryListener {

	public void macroAdded (MacroWrapper macroWrapper, int position);

	public void macroRemoved (MacroWrapper macroWrapper, int position);

	public void historyCleared ();
	
	public void maxHistorySizeChanged (int oldSize, int newSize);
	
}
