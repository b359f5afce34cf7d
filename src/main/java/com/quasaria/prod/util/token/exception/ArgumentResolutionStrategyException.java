/*
 * Checked exception raised by an argument-resolving strategy. It carries the raw argument text,
 * the target type and the strategy involved, and toString shows each of them on its own line.
 */
package com.quasaria.prod.util.token.exception;

import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;

public class ArgumentResolutionStrategyException extends Exception
{
    private Class argType;
    private String argValue;
    private ITokenArgumentResolvingStrategy argumentResolvingStrategy;

    public ArgumentResolutionStrategyException(String message, Class argType, String argValue, ITokenArgumentResolvingStrategy argumentResolvingStrategy)
    {
        super(message);
        this.argumentResolvingStrategy = argumentResolvingStrategy;
        this.argValue = argValue;
        this.argType = argType;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // A null type or strategy prints as an empty string. A null argValue prints as "null",
        // because StringBuffer appends that word for a null String.
        buf
                .append("\nArgValue=").append(argValue)
                .append("\nArgType=").append(argType == null ? "" : argType.getName())
                .append("\nArgResolvingStrategy=").append(argumentResolvingStrategy == null ? "" : argumentResolvingStrategy.toString())
                .append("\nMessage=").append(getMessage());
        return buf.toString();
    }

    /**
     * May be null, since the constructor does not check its arguments.
     */
    public Class getArgType()
    {
        return argType;
    }

    public ITokenArgumentResolvingStrategy getArgumentResolvingStrategy()
    {
        return argumentResolvingStrategy;
    }

    public String getArgValue()
    {
        return argValue;
    }

}
