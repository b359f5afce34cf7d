/*
 * Produces a new ResolvingCreationStrategy on every request. Each one wraps the same template
 * resolver and inner creation strategy, and is seeded with the macro source and
 * duplicate-factoring flag current at that moment. The macro source is set only through its
 * setter, so it stays null until setMacroSource is called.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.factory.def.ITemplateResolver;
import com.quasaria.macro.library.IMacroSource;

import org.springframework.beans.BeansException;

public class  ResolvingCreationStrategyFactory implements IResolvingCreationStrategyFactory {
	private ITemplateResolver templateResolver;
	private IMacroSource macroSource;
	private IMacroCreationStrategy macroCreationStrategy;
	/**
	 * Defaults to true and is copied into each strategy created.
	 */
	private boolean doFactorOutDuplicateReferences = true;
	
	public ResolvingCreationStrategyFactory(ITemplateResolver templateResolver,
										IMacroCreationStrategy macroCreationStrategy) {
		this.templateResolver = templateResolver;
		this.macroCreationStrategy = macroCreationStrategy;
	}
	
	public void setMacroSource(IMacroSource macroSource) {
		this.macroSource = macroSource;
	}
	
	public IMacroSource getMacroSource() {
		return this.macroSource;
	}
	
	public Object getObject() throws BeansException {
		// The fields are read at call time, so changing the source or the flag affects only
		// strategies created afterwards.
		ResolvingCreationStrategy rs = new ResolvingCreationStrategy(this.macroCreationStrategy, this.templateResolver, this.macroSource);
		rs.setFactorOutDuplicateReferences(doFactorOutDuplicateReferences);
			
		return rs;
	}
	
	public IResolvingCreationStrategy create() {
		// This returns the same new instance getObject builds, cast to the resolving strategy type
		// for typed callers.
		return (IResolvingCreationStrategy) getObject();
	}

	public void setFactorOutDuplicateReferences(boolean doFactorOutDuplicateReferences) {
		this.doFactorOutDuplicateReferences = doFactorOutDuplicateReferences;
	}
}
