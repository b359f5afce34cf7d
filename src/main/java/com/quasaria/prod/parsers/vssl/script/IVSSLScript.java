/*
 * A script is itself a context that also maps token text to context type text.
 */
package com.quasaria.prod.parsers.vssl.script;

import com.quasaria.prod.parsers.vssl.script.contexts.IVSSLScriptContext;

public interface IVSSLScript extends IVSSLScriptContext
{
    public String getTokenStringAlias(String tokenString);
}
