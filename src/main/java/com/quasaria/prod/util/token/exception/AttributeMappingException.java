/*
 * Checked base exception that ties a failure message to the token and method token being mapped;
 * subclasses read the protected fields and build on toString.
 */
package com.quasaria.prod.util.token.exception;

public class AttributeMappingException extends Exception
{
    protected String token, methodToken;

    public AttributeMappingException(String message, String token, String methodToken)
    {
        super(message);
        this.methodToken = methodToken;
        this.token = token;
    }

    public String toString()
    {
        // Shows Token, MethodToken and Message on separate lines, printing "null" for any field
        // that is null.
        return new StringBuffer()
                .append("Token=").append(token)
                .append("\nMethodToken=").append(methodToken)
                .append("\nMessage=").append(getMessage())
                .toString();
    }

    public String getToken()
    {
        return token;
    }

    public String getMethodToken()
    {
        return methodToken;
    }
}
