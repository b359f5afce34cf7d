/*
 * Wraps a bean property descriptor for the property sheet. Each time the value is read from or
 * written to a macro, it refreshes two template flags by asking the shared helper two things:
 * whether the property is inherited from the macro's template, and whether the macro's value
 * differs from the template's.
 */
package com.quasaria.macro.ui.editor.property;

import com.quasaria.macro.IMacro;
import com.l2fprod.common.propertysheet.PropertyDescriptorAdapter;

public class MacroPropertyDescriptorAdapter extends PropertyDescriptorAdapter implements IMacroProperty
{
	private boolean isTemplateInherited;

	private boolean isTemplateOverride;

	private IMacroPropertyHelper macroPropertyHelper;

	public MacroPropertyDescriptorAdapter(IMacroPropertyHelper macroPropertyHelper)
	{
		this.macroPropertyHelper = macroPropertyHelper;
	}

	public boolean isTemplateInherited()
	{
		return isTemplateInherited;
	}

	public void setTemplateInherited(boolean isTemplateInherited)
	{
		this.isTemplateInherited = isTemplateInherited;
	}

	public boolean isTemplateOverride()
	{
		return isTemplateOverride;
	}

	public void setIsTemplateOverride(boolean overridesTemplateValue)
	{
		this.isTemplateOverride = overridesTemplateValue;
	}

	public void readFromObject(Object object)
	{
		super.readFromObject(object);
		// The flags are recomputed after the base copy so the override check sees current values.
		// The object must be an IMacro.
		setTemplateAttributes((IMacro) object );
	}

	public void writeToObject(Object object)
	{
		super.writeToObject(object);
		setTemplateAttributes((IMacro) object );
	}

	private void setTemplateAttributes(IMacro macro)
	{
		setIsTemplateOverride(macroPropertyHelper.isTemplateOverride(this, macro));
		setTemplateInherited(macroPropertyHelper.isTemplateInherited(this, macro));
	}
}
