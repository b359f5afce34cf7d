package com.quasaria.macro.ui.editor.property;

import com.quasaria.macro.IMacro;

/**
 * Decides, for each property and macro, whether a value comes from the macro's template and
 * whether it differs from it.
 */
public interface IMacroPropertyHelper
{
	/**
	 * Returns true if the given property is templable and the value
	 * is inherited from the macro's parent template (ie, macro.getTemplate()).
	 */
	public abstract boolean isTemplateInherited(MacroPropertyDescriptorAdapter macroPropertyDescriptorAdapter,
			IMacro macro);

	/**
	 * A property has been overriden when it is both inherited from a
	 * template and has a value different than the value inherited from the
	 * template.
	 * 
	 */
	public abstract boolean isTemplateOverride(MacroPropertyDescriptorAdapter macroPropertyDescriptorAdapter,
			IMacro macro);
}
