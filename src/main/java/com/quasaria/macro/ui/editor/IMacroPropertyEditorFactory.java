/*
 * Property editor factory that is told which macro is being edited.
 */
package com.quasaria.macro.ui.editor;

import com.quasaria.macro.IMacro;
import com.l2fprod.common.propertysheet.PropertyEditorFactory;

public interface IMacroPropertyEditorFactory extends PropertyEditorFactory
{
	public void setEditingContext(IMacro macro);
}
