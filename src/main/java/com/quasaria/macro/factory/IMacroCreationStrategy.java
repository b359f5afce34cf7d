/*
 * Defines one step that builds a single macro from a single token definition, so factories can
 * swap how macros get instantiated.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;

public interface IMacroCreationStrategy {
	public IMacro createMacro(MacroTokenDefinition macroTokenDefinition) throws MacroFactoryException;
}
