/*
 * Contract for producing an identifier string for a macro token definition.
 */
package com.quasaria.macro.factory.uid;

import com.quasaria.macro.factory.def.MacroTokenDefinition;

public interface IMacroIDGenerator
{
	public String getUID(MacroTokenDefinition definition);
}
