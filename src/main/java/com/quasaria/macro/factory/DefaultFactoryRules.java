/*
 * Holds the two abort switches a macro factory consults while creating macros. Both start as true,
 * so aborting is the default until a caller turns a switch off.
 */
package com.quasaria.macro.factory;

public class DefaultFactoryRules implements IFactoryRules {
	private boolean abortOnSourceDuplicate = true;
	/**
	 * MacroFactory reads this through getAbortOnUnresolvableReferences after each batch to decide
	 * whether to run its reference checks.
	 */
	private boolean abortOnUnresolvables = true;
	
	public boolean getAbortOnSourceDuplicate() {
		return abortOnSourceDuplicate;
	}
	
	public void setAbortOnSourceDuplicate(boolean abortOnSourceDuplicate) {
		this.abortOnSourceDuplicate = abortOnSourceDuplicate;
	}
	
	public boolean getAbortOnUnresolvableReferences() {
		return abortOnUnresolvables;
	}
	
	public void setAbortOnUnresolvableReferences(boolean abortOnUnresolvables) {
		this.abortOnUnresolvables = abortOnUnresolvables;
	}
}
