/*
 * A receiver of library change callbacks that can also be serialized.
 */
package com.quasaria.macro.library.notifier;

import java.io.Serializable;

public interface IMacroLibraryListener extends IMacroLibraryEvent, Serializable {
	
}
