/*
 * Assembles the property sheet for one macro. It creates descriptor adapters from the factory,
 * with "name" removed for anonymous macros, loads their values from the macro, and attaches a
 * MacroPropertyChangeListener that writes changes back. It then picks the sheet mode and toolbar
 * by anonymity and hands the shared editor factory this macro as context. The renderer factory is
 * optional and applied only when set.
 */
package com.quasaria.macro.ui.editor;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.ui.editor.property.MacroPropertyDescriptorAdapter;
import com.quasaria.macro.ui.editor.property.MacroPropertyDescriptorAdapterFactory;
import com.quasaria.macro.ui.editor.renderer.MacroRendererFactory;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

public class PropertySheetBuilder implements IPropertySheetBuilder
{

	public PropertySheetBuilder(MacroPropertyDescriptorAdapterFactory adapterFactory, IMacroPropertyEditorFactory propertyEditorFactory, IMacroSource macroSource)
	{
		this.adapterFactory = adapterFactory;
		this.propertyEditorFactory = propertyEditorFactory;
		this.macroSource = macroSource;
	}
	
	public void setRendererFactory(MacroRendererFactory macroRendererFactory)
	{
		this.macroRendererFactory = macroRendererFactory;
	}
	
	public PropertySheetPanel buildPropertySheet(IMacro macro)
	{
		MacroPropertySheetTable macroPropertySheetTable = new MacroPropertySheetTable();
		MacroPropertySheet sheet = new MacroPropertySheet(macroPropertySheetTable);
		
		// The same adapter array is given to both the sheet and the change listener, so they track
		// identical properties.
		MacroPropertyDescriptorAdapter[] adapters = createAdapters(macro);	
		sheet.setProperties( adapters );
	    sheet.readFromObject( macro );
	    
	    addPropertyChangeHandling(sheet, macro, adapters);
	    
		sheet.setDescriptionVisible( true );
        if( macro.isAnonymous() )
        {
            // Anonymous macros get mode 0 and no toolbar, and other macros get mode 1.
            sheet.setMode( 0 ); 
            sheet.setToolBarVisible( false );
        }
        else
        {
            sheet.setMode( 1 );
        }
        
        // Setting the context before installing the editor factory makes the editors it creates
        // later see this macro.
        this.propertyEditorFactory.setEditingContext(macro);
        sheet.setEditorFactory( propertyEditorFactory );
  
        if(this.macroRendererFactory!=null)
        {
        	sheet.setRendererFactory(macroRendererFactory);
        }
	        
		return sheet;
	}
	
	private MacroPropertyDescriptorAdapter[] createAdapters( IMacro macro )
	{
		MacroPropertyDescriptorAdapter[] adapters = adapterFactory.create(macro);
		
        if( !macro.isAnonymous() )
		{
			return adapters;
		}
		else
		{
			// anonymous macros do not expose their name property
			MacroPropertyDescriptorAdapter[] anon = new MacroPropertyDescriptorAdapter[adapters.length-1];
			int anonCounter = 0;
			for(int x = 0;x < adapters.length; x++)
			{
				if(!adapters[x].getName().equals("name"))
				{
					anon[anonCounter++] = adapters[x];
				}
			}
			return anon;
		}
	}
	
	private void addPropertyChangeHandling(PropertySheetPanel sheet, IMacro macro, MacroPropertyDescriptorAdapter[] adapters)
	{
		sheet.addPropertySheetChangeListener( new MacroPropertyChangeListener( macro, adapters, macroSource ) );
	}
	
	private IMacroPropertyEditorFactory propertyEditorFactory;
	private MacroPropertyDescriptorAdapterFactory adapterFactory;
	private IMacroSource macroSource;
	private MacroRendererFactory macroRendererFactory;
}
