/*
 * Exception for a failed argument resolution; it keeps the strategy's own exception and adds its
 * details after the token fields in toString.
 */
package com.quasaria.prod.util.token.exception;

public class ArgumentResolutionException extends AttributeMappingException
{
    private ArgumentResolutionStrategyException exception;

    public ArgumentResolutionException(ArgumentResolutionStrategyException exception, String token, String methodToken)
    {
        super("Argument Resolution Failed", token, methodToken);
        this.exception = exception;
    }

    public String toString()
    {
        // The wrapped exception must be non-null, because its toString is called directly.
        return (new StringBuffer()).append(super.toString()).append(" Exception - ").append(exception.toString()).toString();
    }
}
