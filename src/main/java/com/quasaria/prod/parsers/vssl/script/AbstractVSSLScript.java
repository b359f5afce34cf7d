/*
 * Root script context with no parent; its alias lookup returns token text unchanged, so the raw
 * keyword becomes the context type string.
 */
package com.quasaria.prod.parsers.vssl.script;

import com.quasaria.prod.parsers.vssl.script.contexts.AbstractVSSLScriptContext;

public class AbstractVSSLScript extends AbstractVSSLScriptContext implements IVSSLScript
{
	public AbstractVSSLScript(int token,String instance,String label)
	{
		super(null,token,instance,label);		
	}
    
    public String getTokenStringAlias(String tokenString)
    {
        return(tokenString);
    }         
}
