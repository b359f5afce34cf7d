/*
 * Root of a macro script, created with ID -1 and the name MacroScript. It collects top-level macro
 * contexts the same way the nested macro context does, rejecting non-macro contexts and repeats,
 * and hands out copies of its list.
 */
package com.quasaria.macro.parser.vssl.script.contexts.macro;

import com.quasaria.prod.parsers.vssl.script.AbstractVSSLScript;
import com.quasaria.prod.parsers.vssl.script.contexts.IVSSLScriptContext;

import java.util.Vector;

public class MacroVSSLScript extends AbstractVSSLScript 
{	
	private Vector macros = new Vector();
	
	public MacroVSSLScript() 
	{
		super(-1,"MacroScript","MacroScript");
	}

	public boolean addSubContext(IVSSLScriptContext context) 
	{
		if(AbstractMacroVSSLScriptContext.class.isAssignableFrom(context.getClass()) 
				&& !macros.contains(context))
		{
			macros.add(context);
			return true;
		}
		
		return false;
	}
	
	public Vector getSubContexts()
	{
		return getMacros();		
	}	
	
	public int getMacroCount()
	{
		return macros.size();
	}
	
	public Vector getMacros()
	{
		//Return a copy of it
		return new Vector(macros);
	}	
}
