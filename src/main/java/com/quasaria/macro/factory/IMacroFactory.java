/*
 * Declares the macro factory contract. Macros can be built from a raw stream or from parsed token
 * definitions, and returned either as a set or as an ordered list, or built one at a time. The
 * contract also exposes the strategy factory used for reference resolution and the rules object
 * that decides when creation aborts.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

public interface IMacroFactory {
	public abstract Set createMacros(InputStream mapStream) throws MacroFactoryException;
	
	public abstract Set createMacros(MacroTokenDefinition definitions[]) throws MacroFactoryException;
	
	public abstract List createMacroList(InputStream inputStream) throws MacroFactoryException;
	
	public abstract List createMacroList(MacroTokenDefinition definitions[]) throws MacroFactoryException;
	
	public abstract IMacro createMacro(MacroTokenDefinition macroTokenDefinition) throws MacroFactoryException;
	
	public abstract IResolvingCreationStrategyFactory getResolvingStrategyCreationFactory();
	
	public abstract void setFactoryRules(IFactoryRules factoryRules);

	public abstract IFactoryRules getFactoryRules();
}
