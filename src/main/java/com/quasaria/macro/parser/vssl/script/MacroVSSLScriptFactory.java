/*
 * Builds macro script parse trees. setVSSLScriptFlavor chooses the root script and pushes it onto
 * the inherited context stack. createContext turns each macro name into a context. A name becomes
 * a real macro context only when the token map passed to setTokenMap has a mapping for it. If it
 * has none, or no map was set, the name becomes an invalid context, so the map should be set
 * before parsing starts.
 */
package com.quasaria.macro.parser.vssl.script;

import com.quasaria.macro.parser.vssl.script.contexts.macro.GenericMacroVSSLScriptContext;
import com.quasaria.macro.parser.vssl.script.contexts.macro.MacroVSSLScript;
import com.quasaria.macro.parser.vssl.semantics.IMacroSemantics;
import com.quasaria.prod.parsers.vssl.script.AbstractVSSLScriptFactory;
import com.quasaria.prod.parsers.vssl.script.contexts.IVSSLScriptContext;
import com.quasaria.prod.parsers.vssl.script.contexts.InvalidVSSLScriptContext;
import com.quasaria.prod.util.token.ITokenMap;
import com.quasaria.prod.util.token.ITokenMapping;

public class MacroVSSLScriptFactory extends AbstractVSSLScriptFactory 
{
	private ITokenMap tokenMap;
	
	public void setTokenMap(ITokenMap tokeMap)
	{
		this.tokenMap = tokeMap;
	}			
	
	public void setVSSLScriptFlavor(Class vsslScriptSemantics) 
	{
		logger.info("  VSSLScriptFactory - setVSSLScriptFlavor -" + vsslScriptSemantics);
		
		// A null or non-macro semantics class leaves the script null, and that null is still
		// pushed onto the context stack below.
		if(vsslScriptSemantics == null)
		{					
			vsslScript = null;
		}					
		else if(IMacroSemantics.class.isAssignableFrom(vsslScriptSemantics))
		{					
			vsslScript = new MacroVSSLScript();
		}					
		else
			vsslScript = null;
	
		logger.info("  VSSLScriptFactory - script set - " + vsslScript);
				
		contextStack.push(vsslScript);
	}	
	
	protected IVSSLScriptContext createContext(IVSSLScriptContext parentContext, int ID, String idString, String label) 
	{
		IVSSLScriptContext context = null;
		
		if(tokenMap != null)
		{
			//Make sure the macro is valid.  
			ITokenMapping mapping = tokenMap.getMapping(idString);
			//If so make a GenericMacroVSSLScript context for it.
			if(mapping != null)
			{
				// The new context takes its id string from the mapping's token name, not from
				// idString.
				context = new GenericMacroVSSLScriptContext(parentContext, ID, label, mapping);
			}
		}
		
		if(context == null)
		{
			//Must be invalid 
			context = new InvalidVSSLScriptContext(parentContext, ID, idString, label);
		}					
		
		return context;
	}			
}
