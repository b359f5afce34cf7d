/*
 * Converts between a macro and its displayed name, and resolves text back to a macro through the
 * injected macro source.
 */
package com.quasaria.macro.ui.editor.converter;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;

/**
 * Title: Non-Linear Macros
 * Description: A converter for an IMacro
 */

public class MacroConverter implements IMacroConverter
{
	private IMacroSource macroSource;

	public MacroConverter(IMacroSource macroSource)
	{
		this.macroSource = macroSource;
	}

	public Object convert(Class type, Object value)
	{
		if(type == String.class)
		{
			if(value == null)
			{
				return "None";
			}
			else if(value instanceof IMacro)
			{
				return ((IMacro)value).getName();
			}
		}
		// The target type may be IMacro or any supertype of it, such as Object.
		if(value instanceof String && type.isAssignableFrom(IMacro.class))
		{
			String identifier = (String)value; 
			// Identifier lookup is tried before name lookup. Text that matches neither, such as
			// the "None" shown for null, converts to null.
			if(macroSource.contains(identifier))
			{
				return macroSource.getMacro(identifier);
			}
			else if(macroSource.containsName(identifier))
			{
				return macroSource.getMacroByName(identifier);
			}
		}
		return null;
	}


} // end class
