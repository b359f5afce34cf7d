package com.quasaria.macro.factory.def;

import com.quasaria.macro.library.IMacroSource;

/**
 * Is responsible for resolving templates for macro definitions
 * given their macro source. 
 *
 */
public interface ITemplateResolver
{
    /**
     * Resolves template for def.
     * Throws MacroResolvingException if macro source does not contain
     * the referenced template.
     * 
     * @param def
     * @param source
     * @return the resolved def
     */
    public MacroTokenDefinition resolve (MacroTokenDefinition def, IMacroSource source) throws MacroResolvingException;
}
