/*
 * Declares the JavaBeans metadata shared by all macros: the constructor registers name, template
 * and subMacros in the "general" category, then calls a hook where each subclass adds its own
 * properties. The template and subMacros properties are marked expert and use custom editors.
 */
package com.quasaria.macro.ui.bean.info;

import com.quasaria.macro.ui.editor.core.SubMacroEditor;
import com.quasaria.macro.ui.editor.core.TemplateEditor;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.beans.ExtendedPropertyDescriptor;

public abstract class AbstractMacroBeanInfo extends BaseBeanInfo
{	
	
	public AbstractMacroBeanInfo(Class clazz)
	{
		super(clazz);
		// This calls an abstract hook from inside the superclass constructor, so a subclass's
		// addPropertyContributions runs before that subclass's own field initializers.
		addProperties();
	}
	
	protected void addProperties()
	{
		addProperty("name").setCategory("general");
		
		ExtendedPropertyDescriptor template = addProperty("template").setCategory("general");
		template.setPropertyEditorClass(TemplateEditor.class);
		template.setExpert(true);
		
		ExtendedPropertyDescriptor subMacros = addProperty("subMacros").setCategory("general");
		subMacros.setPropertyEditorClass(SubMacroEditor.class);
		subMacros.setExpert(true);
		
		addPropertyContributions();
	}
	
	protected abstract void addPropertyContributions();
}
