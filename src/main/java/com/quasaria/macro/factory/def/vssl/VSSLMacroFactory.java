/*
 * Turns a VSSL input stream into macro token definitions. The stream is parsed with the macro
 * semantics, the resulting script is taken from the shared script factory, and that script is
 * translated into a definition array by VSSLScriptToMacroDefinitionTranslator. The parser must be
 * initialised before each parse.
 */
package com.quasaria.macro.factory.def.vssl;

import com.quasaria.macro.factory.def.IStreamToDefTranslationStrategy;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.parser.vssl.script.MacroVSSLScriptFactory;
import com.quasaria.macro.parser.vssl.script.contexts.macro.MacroVSSLScript;
import com.quasaria.macro.parser.vssl.semantics.IMacroSemantics;
import com.quasaria.prod.parsers.vssl.IVSSLParser;
import com.quasaria.prod.parsers.vssl.VSSLParser;
import com.quasaria.prod.parsers.vssl.script.IVSSLScript;

import java.io.InputStream;

/**
 * Description: Parses a VSSL stream and translates the resulting script
 * into macro token definitions.
 * 
 */
public class VSSLMacroFactory implements IStreamToDefTranslationStrategy
{
	/**
	 * One parser per factory instance, reused by every call; init below resets it for the new
	 * stream.
	 */
	private IVSSLParser parser = new VSSLParser();
	private MacroVSSLScriptFactory scriptFactory;
	private IMacroSemantics semantics;

	public VSSLMacroFactory(MacroVSSLScriptFactory scriptFactory, IMacroSemantics macroSemantics)
	{
		this.scriptFactory = scriptFactory;
		semantics = macroSemantics;
	}

	public MacroTokenDefinition[] createMacroTokenDefinitions(InputStream inputStream)
	{
		parser.init(inputStream, semantics);

		parser.parse();

		// The script is read from the script factory, not returned by the parser.
		IVSSLScript script = scriptFactory.getScript();
		if ((script != null) && (script instanceof MacroVSSLScript))
		{
			VSSLScriptToMacroDefinitionTranslator translator = new VSSLScriptToMacroDefinitionTranslator();
			MacroTokenDefinition[] definitions = translator.translate((MacroVSSLScript)script);
			return definitions;
		}
		else
		{
			// Reached when no script was built or it is not a macro script.
			return null;
		}
	}
}
