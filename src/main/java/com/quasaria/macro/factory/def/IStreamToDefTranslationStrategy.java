package com.quasaria.macro.factory.def;

import java.io.InputStream;

/**
 * Translates data coming in from an external source
 * into {@link MacroTokenDefinition}s
 * 
 *
 */
public interface IStreamToDefTranslationStrategy
{
    /**
     * Declares no checked exception, so read failures cannot surface as checked exceptions.
     */
    public MacroTokenDefinition[] createMacroTokenDefinitions (InputStream is);
}
