/*
 * Declares how token definitions are serialized as a macro script onto a stream the caller
 * supplies.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.factory.def.MacroTokenDefinition;

import java.io.IOException;
import java.io.OutputStream;

public interface IMacroScriptFactory {
	public void createMacroScript(MacroTokenDefinition macroTokenDefinitions[], OutputStream outputStream) throws IOException;
}
