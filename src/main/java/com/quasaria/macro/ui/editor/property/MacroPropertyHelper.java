/*
 * Decides, for one property of a macro, whether it is inherited from the macro's template and
 * whether the macro overrides it. The template is looked up in the macro source first by uid, then
 * by name. Inheritance needs a getter/setter pair on the template's class. Overrides are found by
 * comparing values read through the descriptor's read method. Failed reads or comparisons are
 * logged and treated as null values or as no override.
 */
package com.quasaria.macro.ui.editor.property;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.prod.util.reflection.MethodUtilities;

import java.lang.reflect.Method;
import java.util.logging.Logger;

public class MacroPropertyHelper implements IMacroPropertyHelper
{
	private Logger logger = Logger.getLogger(MacroPropertyHelper.class
			.getName());

	private IMacroSource macroSource;

	public MacroPropertyHelper(IMacroSource macroSource)
	{
		this.macroSource = macroSource;
	}

	public boolean isTemplateInherited(MacroPropertyDescriptorAdapter macroPropertyDescriptorAdapter,
			IMacro macro)
	{
		// The id, template and name properties are never inherited. Id is matched ignoring case;
		// template and name are matched exactly.
		if (macroPropertyDescriptorAdapter.getName().equalsIgnoreCase("id")
				|| macroPropertyDescriptorAdapter.getName().equals("template")
				|| macroPropertyDescriptorAdapter.getName().equals("name"))
			return false;

		IMacro template = getTemplate(macro);
		if (template == null)
			return false;

		String propertyName = macroPropertyDescriptorAdapter.getName();
		return MethodUtilities.hasAttributeSetterGetterMethodPair(template
				.getClass(), propertyName);
	}

	public boolean isTemplateOverride(MacroPropertyDescriptorAdapter macroPropertyDescriptorAdapter,
			IMacro macro)
	{
		if (!isTemplateInherited(macroPropertyDescriptorAdapter, macro))
			return false;
		Object macValue = readValue(macroPropertyDescriptorAdapter, macro);
		Object templateValue = readValue(macroPropertyDescriptorAdapter,
				getTemplate(macro));
		// Two nulls count as equal and a single null as an override. For example, a macro value of
		// null against a template value of 5 returns true.
		if (macValue == null && templateValue == null)
			return false;
		if (macValue == null || templateValue == null)
			return true;
		try
		{
			return !macValue.equals(templateValue);
		}
		catch (Exception ex)
		{
			// A failing equals is logged and reported as no override.
			logger.severe("Property value comparison failed: " + ex.toString());
		}
		return false;
	}

	private IMacro getTemplate(IMacro macro)
	{
		String templateUID = macro.getTemplate();
		if (templateUID == null || templateUID.equals(""))
		{
			return null;
		}
		// The template field may hold a uid or a name; when both could match, the uid lookup wins.
		if (macroSource.contains(templateUID))
			return macroSource.getMacro(templateUID);
		if (macroSource.containsName(templateUID))
			return macroSource.getMacroByName(templateUID);
		return null;
	}

	private Object readValue(MacroPropertyDescriptorAdapter propertyDescriptorAdapter,
			IMacro macro)
	{
		try
		{
			Method method = propertyDescriptorAdapter.getDescriptor().getReadMethod();
			// A property with no read method reads as null.
			if (method == null)
				return null;
			return method.invoke(macro, null);
		}
		catch (Exception e)
		{
			String message = "Got exception when reading property " + propertyDescriptorAdapter.getName();
			if (macro == null)
				message += ", object was 'null'";
			else
				message += ", object was " + macro;
			logger.severe(message);
		}
		return null;
	}
}
