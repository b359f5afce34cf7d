/*
 * Macro factory error carrying a message, a token and a method token, built either directly or
 * from an AttributeMappingException.
 */
package com.quasaria.macro.factory.exception;

import com.quasaria.prod.util.token.exception.AttributeMappingException;

public class MacroFactoryException extends AttributeMappingException
{
	protected String token;
	protected String methodToken;

	public MacroFactoryException(AttributeMappingException ame)
	{
		// Only the message, token and method token are copied from the given exception.
		this(ame.getMessage(), ame.getToken(), ame.getMethodToken());
	}

	public MacroFactoryException(String message, String token, String methodToken)
	{
		super(message, token, methodToken);
	}
}
