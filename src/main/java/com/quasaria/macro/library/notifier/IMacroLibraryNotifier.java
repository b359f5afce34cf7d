/*
 * Extends the library change callbacks without adding any members of its own.
 */
package com.quasaria.macro.library.notifier;

public interface IMacroLibraryNotifier extends IMacroLibraryEvent {
	
}
