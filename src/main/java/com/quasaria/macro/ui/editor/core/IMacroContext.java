package com.quasaria.macro.ui.editor.core;

import com.quasaria.macro.IMacro;

/**
 * Lets an editor know which macro owns the sub macros it edits.
 */
public interface IMacroContext
{
	/**
	 * Sets the macro for which this editor is creating sub macros 
	 * @param macro
	 */
	public void setEditingContext(IMacro macro);

}
