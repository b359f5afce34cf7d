/*
 * Concrete context that adds nothing to the base defaults, so it takes no children or assignments
 * and reports an empty sub-context list.
 */
package com.quasaria.prod.parsers.vssl.script.contexts;

public class InvalidVSSLScriptContext extends AbstractVSSLScriptContext {
    public InvalidVSSLScriptContext(IVSSLScriptContext parentContext, int tokenID, String tokenString, String tokenLabel) {
        super(parentContext, tokenID, tokenString, tokenLabel);
    }

}
