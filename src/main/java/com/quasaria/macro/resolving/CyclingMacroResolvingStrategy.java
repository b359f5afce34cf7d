/*
 * Converts between macro argument strings and cycling macros without any lookup. A string becomes
 * a new CyclingMacro whose constructor argument and name are both that string, and a cycling macro
 * becomes its ID.
 */
package com.quasaria.macro.resolving;

import com.quasaria.macro.CyclingMacro;
import com.quasaria.macro.ICyclingMacro;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class CyclingMacroResolvingStrategy implements ITokenArgumentResolvingStrategy
{

    public CyclingMacroResolvingStrategy()
    {
    }

    public Class getType()
    {
        return ICyclingMacro.class;
    }

    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        CyclingMacro m = new CyclingMacro(argValue);
        m.setName(argValue);
        return m;
    }

    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        // Other values fall back to String.valueOf, so null yields the text "null" rather than
        // null.
        if (argValue instanceof ICyclingMacro)
            return ((ICyclingMacro) argValue).getID();
        else
            return String.valueOf(argValue);
    }
}
