/*
 * A Spring object factory for resolving creation strategies, with setters for the macro source and
 * the duplicate-reference option those strategies use.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.library.IMacroSource;

import org.springframework.beans.factory.ObjectFactory;

public interface IResolvingCreationStrategyFactory extends ObjectFactory {
	public void setMacroSource(IMacroSource macroSource);
	public IMacroSource getMacroSource();
	public IResolvingCreationStrategy create();
	public void setFactorOutDuplicateReferences(boolean doFactorOutDuplicateReferences);
}
