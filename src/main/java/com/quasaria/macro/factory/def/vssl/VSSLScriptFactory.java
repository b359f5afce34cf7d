/*
 * Writes macro definitions to an output stream as VSSL text: the translator builds a
 * MacroVSSLScript from the array, and a VSSLProducer writes that script out.
 */
package com.quasaria.macro.factory.def.vssl;

import com.quasaria.macro.factory.IMacroScriptFactory;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.parser.vssl.script.contexts.macro.MacroVSSLScript;
import com.quasaria.prod.parsers.vssl.IVSSLProducer;
import com.quasaria.prod.parsers.vssl.VSSLProducer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Description: Writes macro definitions out as a VSSL script.
 * 
 */
public class VSSLScriptFactory implements IMacroScriptFactory
{
	private MacroDefinitionToVSSLScriptTranslator translator;

	public VSSLScriptFactory(MacroDefinitionToVSSLScriptTranslator translator)
	{
		this.translator = translator;
	}

	public void createMacroScript(MacroTokenDefinition[] macros, OutputStream outputStream)
	    throws IOException
	{
		// The translator returns null for a null or empty array.
		MacroVSSLScript script = translator.translate(macros);
		// A new producer is created for every call, so no producer state is shared between writes.
		IVSSLProducer vsslProducer = new VSSLProducer();
		vsslProducer.produceVSSLScript(script, outputStream);
	}
}
