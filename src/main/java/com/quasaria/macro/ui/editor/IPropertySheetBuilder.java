/*
 * Builds the property sheet panel used to edit one macro.
 */
package com.quasaria.macro.ui.editor;

import com.quasaria.macro.IMacro;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

public interface IPropertySheetBuilder
{
	public PropertySheetPanel buildPropertySheet(IMacro macro);
}
