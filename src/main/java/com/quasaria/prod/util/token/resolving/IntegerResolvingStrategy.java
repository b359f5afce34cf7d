/*
 * Converts a token argument between its text form and an Integer: resolve(String) parses the text
 * and resolve(Object) renders a value back, with getType reporting Integer.class.
 */
package com.quasaria.prod.util.token.resolving;

import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class IntegerResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    public Class getType()
    {
        return Integer.class;
    }

    public Object resolve(String argValue) throws ArgumentResolutionStrategyException
    {
        // Null or non-numeric text throws the unchecked NumberFormatException.
        return new Integer(argValue);
    }

    public String resolve(Object argValue) throws ArgumentResolutionStrategyException
    {
        // Anything other than an Integer, null included, renders as "-1", which parses back as the
        // value -1.
        return argValue instanceof Integer ? ((Integer) argValue).toString() : String.valueOf(-1);
    }
}
