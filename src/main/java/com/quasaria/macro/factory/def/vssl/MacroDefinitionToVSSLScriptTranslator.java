package com.quasaria.macro.factory.def.vssl;

import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.parser.vssl.script.MacroVSSLScriptFactory;
import com.quasaria.macro.parser.vssl.script.contexts.macro.MacroVSSLScript;
import com.quasaria.macro.parser.vssl.semantics.IMacroSemantics;
import com.quasaria.prod.parsers.vssl.Token;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Description: Translates an array of macro definitions into a corresponding
 * VSSL script representation.
 * 
 */
public class MacroDefinitionToVSSLScriptTranslator
{
	private IMacroSemantics macroSemantics;
	private MacroVSSLScriptFactory scriptFactory;
	private Logger logger = Logger.getLogger(MacroDefinitionToVSSLScriptTranslator.class.getName());

	public MacroDefinitionToVSSLScriptTranslator(MacroVSSLScriptFactory scriptFactory,
	    IMacroSemantics macroSemantics)
	{
		this.scriptFactory = scriptFactory;
		this.macroSemantics = macroSemantics;
		// Semantics are initialised once, here, so findToken is ready for every later translate
		// call.
		macroSemantics.init();
	}

	/**
	 * Creates a macro vssl script for macro definitions.
	 * Breaks down the complex macro hierarchy of macro tree 
	 * nodes and creates a series of vssl script contexts 
	 * using the script factory.
	 * @param macroDefinitions
	 */
	public MacroVSSLScript translate(MacroTokenDefinition[] macroDefinitions)
	{
		// Null or empty input returns null rather than an empty script, and the script factory is
		// left untouched.
		if (macroDefinitions == null || macroDefinitions.length <= 0)
			return null;

		// The flavour comes from the runtime class of the semantics and must be set before the
		// first startDefinition.
		scriptFactory.setVSSLScriptFlavor(macroSemantics.getClass());

		for (int i = 0; i < macroDefinitions.length; i++)
		{
			MacroTokenDefinition macroDefinition = macroDefinitions[i];
			createMacroVSSLScriptContext(macroDefinition);
		}

		// The cast relies on the factory having built a MacroVSSLScript.
		return (MacroVSSLScript) scriptFactory.getScript();
	}

	/**
	 * Creates a macro vssl script context for the definition and,
	 * recursively, for all of its submacro definitions.
	 * @param macroDefinition
	 */
	private void createMacroVSSLScriptContext(MacroTokenDefinition macroDefinition)
	{
		Token token = macroSemantics.findToken(macroDefinition.getMacroToken());
		String contextName = macroDefinition.getMacroName();

		logger.info("Token Retrieved - ToFind - " + macroDefinition.getMacroToken() + " Found - "
		    + token);

		Map contextAttributes = macroDefinition.getParameterTokensToValueMapping();

		// Assignments and the recursive submacro contexts must fall between startDefinition and
		// endDefinition, so each submacro is nested inside its parent's context.
		scriptFactory.startDefinition(token, contextName);

		// Each parameter becomes one "name = value" assignment, in the map's iteration order. Keys
		// and values are cast to String, so any other type throws ClassCastException.
		for (Iterator propertyIterator = contextAttributes.keySet().iterator(); propertyIterator
		    .hasNext();)
		{
			String leftSide = (String)propertyIterator.next();
			String rightSide = (String)contextAttributes.get(leftSide);
			scriptFactory.assign(token, contextName, leftSide, "=", rightSide);
		}

		// recur on all submacro definitions
		Collection subMacros = macroDefinition.getSubMacroTokenDefinitions();
		for (Iterator subMacroIterator = subMacros.iterator(); subMacroIterator.hasNext();)
		{
			MacroTokenDefinition subMacroTokenDefinition = (MacroTokenDefinition)subMacroIterator
			    .next();
			createMacroVSSLScriptContext(subMacroTokenDefinition);
		}

		// The context is closed only after all submacros, keeping the nesting balanced.
		scriptFactory.endDefinition(token, contextName);
	}
}
