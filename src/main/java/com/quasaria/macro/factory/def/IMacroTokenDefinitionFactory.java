package com.quasaria.macro.factory.def;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroSource;

/**
 * Is responsible for creating macro definitions
 * based upon an implemntor's definition of a definition
 * desired.
 *
 */
public interface IMacroTokenDefinitionFactory
{
    /**
     * The source is where the macros named by a definition's template reference can be looked up.
     */
    public MacroTokenDefinition createMacroDefinition (IMacro macro, IMacroSource macroSource) throws MacroFactoryException;
    public MacroTokenDefinition createMacroDefinition (IMacro macro) throws MacroFactoryException;

}
