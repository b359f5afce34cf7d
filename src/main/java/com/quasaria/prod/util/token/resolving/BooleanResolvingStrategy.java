/*
 * Converts a token argument between its text form and a Boolean: resolve(String) parses the text
 * and resolve(Object) renders a value back, with getType reporting Boolean.class.
 */
package com.quasaria.prod.util.token.resolving;

import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class BooleanResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    public Class getType()
    {
        return Boolean.class;
    }

    public Object resolve(String argValue) throws ArgumentResolutionStrategyException
    {
        // Only "true", in any case, gives TRUE; any other text, null included, gives FALSE.
        return Boolean.valueOf(argValue);
    }

    public String resolve(Object argValue) throws ArgumentResolutionStrategyException
    {
        // Anything other than a Boolean, null included, renders as "false", so it parses back as
        // FALSE.
        return argValue instanceof Boolean ? ((Boolean) argValue).toString() : Boolean.FALSE.toString();
    }
}
