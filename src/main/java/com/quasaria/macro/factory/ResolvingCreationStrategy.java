/*
 * Wraps another creation strategy with template resolution against a macro source that grows
 * during use. Each definition first goes through the template resolver together with an updateable
 * wrapper of the configured source, then the wrapped strategy builds it. When duplicate factoring
 * is on, every built macro is added to that wrapper, so later definitions on the same instance can
 * resolve against it. An instance therefore carries state across calls, and MacroFactory asks for
 * a new one for each batch.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.ITemplateResolver;
import com.quasaria.macro.factory.def.MacroResolvingException;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.def.UpdateableMacroSource;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroSource;

public class ResolvingCreationStrategy implements IResolvingCreationStrategy {
	private UpdateableMacroSource updateableMacroSource;
	private ITemplateResolver templateResolver;
	private IMacroCreationStrategy macroCreationStrategy;
	/**
	 * Defaults to true, so created macros are added to the source unless this is turned off.
	 */
	private boolean doFactorOutDuplicateReferences = true;
	
	public ResolvingCreationStrategy(IMacroCreationStrategy macroCreationStrategy,
									 ITemplateResolver templateResolver, 
									 IMacroSource macroSource) {
		this.macroCreationStrategy = macroCreationStrategy;
		this.templateResolver = templateResolver;
		// getMacroSource returns this wrapper, so callers such as validation see macros added here
		// as well as the supplied source.
		this.updateableMacroSource = new UpdateableMacroSource(macroSource);
	}
	
	public void setFactorOutDuplicateReferences(boolean doFactorOutDuplicateReferences) {
		this.doFactorOutDuplicateReferences = doFactorOutDuplicateReferences;
	}
	
	public IMacro createMacro(MacroTokenDefinition macroTokenDefinition) throws MacroFactoryException {
		MacroTokenDefinition	resolvedDef = null;
				
		try {
			resolvedDef = this.templateResolver.resolve(macroTokenDefinition, updateableMacroSource);
		}
		catch (MacroResolvingException e) {
			// A resolution failure is reported with the macro token only, because no single
			// parameter is involved.
			throw new MacroFactoryException(e.toString(), macroTokenDefinition.getMacroToken(), "N/A");
			
		}

		IMacro macro = macroCreationStrategy.createMacro(resolvedDef);
		// With factoring off, nothing created here is added to the wrapper.
		if (doFactorOutDuplicateReferences) updateableMacroSource.addMacro(macro);
		
		return macro;
	}
	
	public IMacroSource getMacroSource() {
		return updateableMacroSource;
	}
}
