/*
 * Exports macros by converting each one to a token definition with the definition factory. It then
 * hands the whole array to the script factory, which writes into an in-memory byte stream that is
 * returned as a string. Both factories are given at construction and used by every export call.
 */
package com.quasaria.macro.exporter;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.IMacroScriptFactory;
import com.quasaria.macro.factory.def.IMacroTokenDefinitionFactory;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MacroExporter implements IMacroExporter {
	
	private IMacroScriptFactory macroScriptFactory;
	private IMacroTokenDefinitionFactory macroTokenDefinitionFactory;
	
	public MacroExporter(IMacroScriptFactory macroScriptFactory, IMacroTokenDefinitionFactory macroTokenDefinitionFactory) {
		this.macroScriptFactory = macroScriptFactory;
		this.macroTokenDefinitionFactory = macroTokenDefinitionFactory;
	}
	
	public String exportMacros(IMacro macros[]) throws MacroFactoryException, IOException {
		List defs = new ArrayList();
		
		// Definitions keep the order of the input array. An empty array still reaches the script
		// factory, as a zero-length definition array.
		for (int x = 0; x < macros.length; x++) 
			defs.add(macroTokenDefinitionFactory.createMacroDefinition(macros[x]));
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		macroScriptFactory.createMacroScript((MacroTokenDefinition[]) defs.toArray(
				new MacroTokenDefinition[defs.size()]), bos);
		
		// The bytes are decoded with the platform default charset, so the result depends on the
		// running JVM's default encoding.
		String s = new String(bos.toByteArray());

		return s;
	}
}
