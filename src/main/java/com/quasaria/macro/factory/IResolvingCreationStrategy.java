/*
 * A creation strategy that also exposes the macro source it resolves references and templates
 * against.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.library.IMacroSource;

public interface IResolvingCreationStrategy extends IMacroCreationStrategy {
	public IMacroSource getMacroSource();
}
