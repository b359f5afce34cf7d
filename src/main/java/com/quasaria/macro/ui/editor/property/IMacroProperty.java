/*
 * Property sheet property that also reports whether its value comes from, and overrides, the
 * macro's template.
 */
package com.quasaria.macro.ui.editor.property;

import com.l2fprod.common.propertysheet.Property;

public interface IMacroProperty extends Property
{

	public abstract boolean isTemplateInherited();

	public abstract boolean isTemplateOverride();
	
	public abstract void setIsTemplateOverride(boolean isTemplateOverride);
}
