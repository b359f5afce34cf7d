/*
 * Read-only access to a collection of macros, by object, by ID or by name.
 */
package com.quasaria.macro.library;

import com.quasaria.macro.IMacro;

import java.util.Set;

public interface IMacroSource
{
	public boolean contains(IMacro macro);	
	
	public boolean contains(String macroID);	
	
	public IMacro getMacro(String id);		
	
	public boolean containsName(String macroName);
	
	public IMacro getMacroByName(String macroName);

	public Set getMacros();
}
