/*
 * Converts an array of macros to a comma-separated list of their names, and parses such a list
 * back into macros looked up in the injected macro source.
 */
package com.quasaria.macro.ui.editor.converter;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * Title: Non-Linear Macros
 * Description: Converter for an array of sub macros
 */
public class SubMacroConverter implements ISubMacroConverter
{

	private IMacroSource macroSource;

	public SubMacroConverter(IMacroSource macroSource)
	{
		this.macroSource = macroSource;
	}

	public Object convert(Class type, Object value)
	{
		if((value instanceof IMacro[]) && (type == String.class))
		{
			IMacro[] macros = (IMacro[]) value;
			StringBuffer buf = new StringBuffer();
			for(int x = 0; x < macros.length; x++)
			{
				buf.append(macros[x].getName());
				// The separator goes only between names, so [A, B, C] gives "A, B, C" with no
				// trailing comma.
				if((x + 1) < macros.length)
				{
					buf.append(", ");
				}
			}
			return buf.toString();
		}

		if((value instanceof String) && type.isAssignableFrom(IMacro[].class))
		{
			String[] names = StringUtils.delimitedListToStringArray((String) value, ",");
			List macros = new ArrayList();
			for(int x = 0; x < names.length; x++)
			{
				// Trimming drops the space that the to-string branch adds after each comma, so
				// that output parses back to the same names.
				String identifier = names[x].trim();

				IMacro macro = null;

				if(macroSource.contains(identifier))
				{
					macro = macroSource.getMacro(identifier);
				}
				else if(macroSource.containsName(identifier))
				{
					macro = macroSource.getMacroByName(identifier);
				}

				// An entry matching neither an identifier nor a name is dropped silently, so the
				// result can be shorter than the input, or empty.
				if(macro != null)
				{
					macros.add(macro);
				}
			}
			return (IMacro[]) macros.toArray(new IMacro[macros.size()]);
		}
		return null;
	}

}
