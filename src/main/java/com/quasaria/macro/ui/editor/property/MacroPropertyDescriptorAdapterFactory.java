/*
 * Builds one template-aware adapter per bean property of a macro. It takes the descriptors from
 * the bean info resolver and gives every adapter the same property helper.
 */
package com.quasaria.macro.ui.editor.property;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.ui.bean.info.MacroBeanInfoResolver;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class MacroPropertyDescriptorAdapterFactory {

	private MacroBeanInfoResolver infoResolver;

	private IMacroPropertyHelper propertyHelper;

	public MacroPropertyDescriptorAdapterFactory(
			MacroBeanInfoResolver infoResolver, IMacroPropertyHelper propertyHelper)
	{
		this.infoResolver = infoResolver;
		this.propertyHelper = propertyHelper;
	}

	public MacroPropertyDescriptorAdapter[] create(IMacro macro)
	{
		BeanInfo info = infoResolver.getBeanInfo(macro);
		// A macro with no resolvable bean info yields an empty array, not null.
		if (info == null)
		{
			return new MacroPropertyDescriptorAdapter[0];
		}
		PropertyDescriptor[] descriptors = info.getPropertyDescriptors();

		MacroPropertyDescriptorAdapter[] adapters = new MacroPropertyDescriptorAdapter[descriptors.length];
		for (int x = 0; x < adapters.length; x++)
		{
			// Adapters keep the BeanInfo descriptor order, index for index.
			adapters[x] = new MacroPropertyDescriptorAdapter(propertyHelper);
			adapters[x].setDescriptor(descriptors[x]);
		}

		return adapters;
	}
}
