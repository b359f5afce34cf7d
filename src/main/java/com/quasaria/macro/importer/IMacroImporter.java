/*
 * Contract for reading a macro script and loading the macros it defines, taken either from a
 * stream or from a string.
 */
package com.quasaria.macro.importer;

import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.prod.util.token.exception.ArgumentResolutionException;

import java.io.InputStream;

public interface IMacroImporter
{
	public void importMacros(InputStream scriptInput) throws MacroFactoryException, ArgumentResolutionException;
	
	public void importMacros(String scriptInput) throws MacroFactoryException, ArgumentResolutionException;
}
