package com.quasaria.prod.util.token.resolving;

import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class LongResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    public Class getType()
    {
        return Long.class;
    }

    public Object resolve(String argValue) throws ArgumentResolutionStrategyException
    {
        // Null or non-numeric text throws the unchecked NumberFormatException.
        return new Long(argValue);
    }

    public String resolve(Object argValue) throws ArgumentResolutionStrategyException
    {
        // Anything other than a Long, null included, renders as "-1".
        return argValue instanceof Long ? ((Long) argValue).toString() : String.valueOf(-1);
    }
}
