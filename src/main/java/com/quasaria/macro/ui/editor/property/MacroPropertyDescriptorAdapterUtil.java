/*
 * Finds the adapter whose property name equals the given name by linear scan, returning null if
 * none matches.
 */
package com.quasaria.macro.ui.editor.property;

public class MacroPropertyDescriptorAdapterUtil
{
	public static MacroPropertyDescriptorAdapter getNamedAdapter(MacroPropertyDescriptorAdapter[] set, String propertyName)
	{
		for (int x = 0; x < set.length; x++)
		{
			if (set[x].getName().equals(propertyName))
				return set[x];
		}
		return null;
	}
}
