/*
 * Declares the contract for turning an array of macros into one exported script string.
 */
package com.quasaria.macro.exporter;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.exception.MacroFactoryException;

import java.io.IOException;

public interface IMacroExporter {
	public String exportMacros(IMacro conf[]) throws MacroFactoryException, IOException;
}
