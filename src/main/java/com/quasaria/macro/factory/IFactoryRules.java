/*
 * Describes read and write switches that tell a macro factory whether to abort on duplicate
 * sources or on references it cannot resolve.
 */
package com.quasaria.macro.factory;

public interface IFactoryRules {
	public boolean getAbortOnSourceDuplicate();
	public void setAbortOnSourceDuplicate(boolean abortOnSourceDuplicate);
	public boolean getAbortOnUnresolvableReferences();
	public void setAbortOnUnresolvableReferences(boolean abortOnUnresolvables);
}
