/*
 * Converts a parsed macro VSSL script into an array of MacroTokenDefinition objects. Each
 * top-level macro context becomes one array entry. Its nested contexts are converted depth-first
 * and attached to it as sub-definitions, so the context tree keeps its shape.
 */
package com.quasaria.macro.factory.def.vssl;

import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.parser.vssl.script.contexts.macro.AbstractMacroVSSLScriptContext;
import com.quasaria.macro.parser.vssl.script.contexts.macro.MacroVSSLScript;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Description: Translates vssl scripts to macro definitions. Useful for utilizing
 * the vssl parser tools already present within this api.  We may parse through the
 * vssl to build the macro definition array using this translator.
 * 
 */
public class VSSLScriptToMacroDefinitionTranslator
{
	public VSSLScriptToMacroDefinitionTranslator()
	{
	}

	public MacroTokenDefinition[] translate(MacroVSSLScript script)
	{
		// A null script and a script with no macros both give null, not an empty array.
		if (script == null)
			return null;

		Vector macros = script.getMacros();

		if (macros == null || macros.size() <= 0)
			return null;

		// Array size matches the top-level context count only; nested contexts do not take array
		// slots.
		MacroTokenDefinition[] macroDefinitions = new MacroTokenDefinition[macros.size()];

		for (int i = 0; i < macros.size(); i++)
		{
			AbstractMacroVSSLScriptContext context = (AbstractMacroVSSLScriptContext)macros.get(i);
			macroDefinitions[i] = createMacroDefinition(context);
		}

		return macroDefinitions;
	}

	private MacroTokenDefinition createMacroDefinition(
	    AbstractMacroVSSLScriptContext macroScriptContext)
	{
		// The context type string becomes the definition's token and the context label becomes its
		// name.
		String macroToken = macroScriptContext.getContextTypeString();
		String macroName = macroScriptContext.getContextLabel();
		// The parameter map is handed to the definition constructor as returned by the context.
		Map attributesToValues = macroScriptContext.getParamsToValues();

		MacroTokenDefinition macroTokenDefinition = new MacroTokenDefinition(macroName, macroToken,
		    attributesToValues);

		// check for submacros.
		Collection subMacros = macroScriptContext.getMacros();
		// A null or empty sub-macro collection leaves the definition with no children.
		if (subMacros != null && subMacros.size() > 0)
		{
			for (Iterator i = subMacros.iterator(); i.hasNext();)
			{
				AbstractMacroVSSLScriptContext subMacro = (AbstractMacroVSSLScriptContext)i.next();
				// Recursion goes depth-first, so a sub-definition is complete with its own
				// children before it is added to its parent.
				MacroTokenDefinition subMacroTokenDefinition = createMacroDefinition(subMacro);
				macroTokenDefinition.addSubMacroTokenDefinition(subMacroTokenDefinition);
			}
		}

		return macroTokenDefinition;
	}
}
