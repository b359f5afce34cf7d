/*
 * Receives parse events: definitions are started and ended in nested order, assignments arrive
 * while their definition is open, and getScript returns the result.
 */
package com.quasaria.prod.parsers.vssl.script;

import com.quasaria.prod.parsers.vssl.Token;

public interface IVSSLScriptFactory
{
	public void setVSSLScriptFlavor(Class vsslScriptFlavorClass);
    
	public void startDefinition(Token token, String label);
	public void endDefinition(Token token, String label);

	public void assign(Token tokenToAssind,String label,String symbol,String equals,String value);
    
    public IVSSLScript getScript();
}
