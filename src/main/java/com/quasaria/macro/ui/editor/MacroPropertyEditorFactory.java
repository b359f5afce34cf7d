/*
 * Supplies property editors from a registry, first asking a typed object factory for an instance
 * and otherwise instantiating the editor class reflectively. Editors that implement IMacroContext
 * receive the macro set by setEditingContext. A second constructor copies another factory's
 * property and type registrations so it starts with the same defaults.
 */
package com.quasaria.macro.ui.editor;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.ui.editor.core.IMacroContext;
import com.l2fprod.common.propertysheet.PropertyEditorRegistry;

import java.beans.PropertyEditor;
import java.util.logging.Logger;

public class MacroPropertyEditorFactory extends PropertyEditorRegistry implements IMacroPropertyEditorFactory
{
	private Logger logger = Logger.getLogger( MacroPropertyEditorFactory.class.getName() );
	
	public MacroPropertyEditorFactory(TypedObjectFactory typedFactory)
	{
		this.typedFactory = typedFactory;
	}
	
	public MacroPropertyEditorFactory( MacroPropertyEditorFactory defaults, TypedObjectFactory typedFactory )
	{
		this(typedFactory);
		registerDefaults(defaults);
	}

	protected PropertyEditor loadPropertyEditor( Class clz )
	{
		PropertyEditor editor = null;
		// An object from the typed factory is used only if it is a PropertyEditor; otherwise the
		// class is instantiated directly.
		Object o = typedFactory.get(clz);
		if(o instanceof PropertyEditor)
		{
			editor = (PropertyEditor)o;
		}
		if (editor == null)
		{
			try
			{
				editor = ( PropertyEditor )clz.newInstance();
			}
			catch( Exception e )
			{
				// A failed instantiation is only logged, so this method returns null in that case.
				this.logger.severe( e.toString() );
			}
		}
		
		// The context is injected only once setEditingContext has supplied a macro, so it must be
		// set before editors are requested.
		if( editor instanceof IMacroContext && macroBeingEdited!= null)
		{
			((IMacroContext)editor).setEditingContext(macroBeingEdited);
		}
		
		return editor;
	}
	
	private void registerDefaults(MacroPropertyEditorFactory defaults)
	{	
		// Copies the other factory's registration entries as they are at this moment.
		this.propertyToEditor.putAll(defaults.propertyToEditor);
		this.typeToEditor.putAll(defaults.typeToEditor);
	}
	
	
	public void setEditingContext(IMacro macro)
	{
		this.macroBeingEdited = macro;
	}
	
	private IMacro macroBeingEdited;
	private TypedObjectFactory typedFactory;
}
