package com.quasaria.macro.ui.editor.core;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.ui.editor.converter.IMacroConverter;
import com.quasaria.macro.utilities.MacroNameComparator;
import com.quasaria.prod.util.FileFactory;
import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class TemplateEditor extends ComboBoxPropertyEditor implements
		IMacroContext
{

	private IMacro macro;

	private IMacroSource macroSource;

	private IMacroConverter macroConverter;

	public TemplateEditor(IMacroSource macroSource,
			IMacroConverter macroConverter)
	{
		this.macroSource = macroSource;
		this.macroConverter = macroConverter;
	}

	public void setEditingContext(IMacro macro)
	{
		this.macro = macro;
		populateTemplateCandidates();
	}

	/**
	 * A template can be any macro thats not itself
	 */
	private void populateTemplateCandidates()
	{
		Set macros = macroSource.getMacros();
		// Removing the edited macro keeps it out of its own template choices.
		macros.remove(macro);
		ArrayList sorted = new ArrayList(macros);
		Collections.sort(sorted, new MacroNameComparator());
		Iterator it = sorted.iterator();

		ComboBoxPropertyEditor.Value[] values = new ComboBoxPropertyEditor.Value[sorted
				.size() + 1];
		// Slot 0 is always the "None" entry holding a null macro, which is why the array is one
		// longer than the sorted candidates.
		values[0] = makeValue(null);
		int counter = 1;
		while (it.hasNext())
		{
			values[counter++] = makeValue((IMacro) it.next());
		}
		super.setAvailableValues(values);

		Icon icons[] = new Icon[values.length];
		ImageIcon macroImage = FileFactory
				.getImage("images/tree/nodeIcons/MacroNode.png");
		Arrays.fill(icons, macroImage);
		// The "None" entry shows no icon; every other slot shares the macro image.
		icons[0] = null;
		super.setAvailableIcons(icons);

	}

	public Object getValue()
	{
		// The combo holds IMacro instances; callers get the converted String form.
		return macroConverter.convert(String.class, super.getValue());
	}

	public void setValue(Object value)
	{
		// value is a string containing the id of the template. We convert the
		// string back to an instance of the macro and pass that instance to the
		// combobox base class
		IMacro macro = (IMacro) macroConverter.convert(IMacro.class, value);
		// The combobox selects the entry whose Value equals what it is given, so it is given the
		// macro itself; a value that converts to null selects the "None" entry, whose Value equals null.
		if (macro != null)
		{
			super.setValue(macro);
		}
		else
		{
			super.setValue(null);
		}
	}

	private ComboBoxPropertyEditor.Value makeValue(IMacro macro)
	{
		return new ComboBoxPropertyEditor.Value(macro, macro == null ? "None"
				: macro.getName());
	}
}
