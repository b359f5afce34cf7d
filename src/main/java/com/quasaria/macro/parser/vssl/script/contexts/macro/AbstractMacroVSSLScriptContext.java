/*
 * Base context for a macro that can hold nested macros. addSubContext keeps only macro contexts
 * and skips any it already holds. getSubContexts and getMacros both hand out a copy of that list,
 * so callers cannot change it.
 */
package com.quasaria.macro.parser.vssl.script.contexts.macro;

import com.quasaria.prod.parsers.vssl.script.contexts.AbstractVSSLScriptContext;
import com.quasaria.prod.parsers.vssl.script.contexts.IVSSLScriptContext;

import java.util.Vector;

public abstract class AbstractMacroVSSLScriptContext extends AbstractVSSLScriptContext
{				
	private Vector macros = new Vector();
	
	public AbstractMacroVSSLScriptContext(IVSSLScriptContext parent, int ID, String idString, String label) 
	{
		super(parent,ID,idString,label);		
	}

	public boolean addSubContext(IVSSLScriptContext context) 
	{
		// Repeats are found with Vector.contains, which compares by equals, so adding the same
		// context twice returns false the second time.
		if(AbstractMacroVSSLScriptContext.class.isAssignableFrom(context.getClass()) 
				&& !macros.contains(context))
		{
			macros.add(context);
			return true;
		}
		
		return false;
	}	
	
	/**
	 * @see com.quasaria.prod.parsers.vssl.script.contexts.AbstractVSSLScriptContext#getSubContexts()
	 */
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
