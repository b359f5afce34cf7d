/*
 * Keeps a macro in step with its property sheet. Every change writes all adapter values back into
 * the macro. When the changed property is "template", it looks up the template macro and copies
 * each template-inherited property from the template into both the macro and its adapter. It
 * finally reloads the sheet from the macro. The macro, adapter array and macro source are fixed at
 * construction and shared with the sheet that holds this listener.
 */
package com.quasaria.macro.ui.editor;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.ui.editor.property.MacroPropertyDescriptorAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.logging.Logger;

public class MacroPropertyChangeListener implements PropertyChangeListener
{
	private Logger logger = Logger.getLogger( MacroPropertyChangeListener.class.getName() );
	
	public MacroPropertyChangeListener( IMacro macro, MacroPropertyDescriptorAdapter[] macroProperties, IMacroSource macroSource )
	{
		this.macroProperties = macroProperties;
		this.macro = macro;
		this.macroSource = macroSource;
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Assumes every event comes from a MacroPropertyDescriptorAdapter; any other source raises
		// a ClassCastException.
		MacroPropertyDescriptorAdapter property = (MacroPropertyDescriptorAdapter)evt.getSource();
		StringBuffer buf = new StringBuffer("Property Change Event:\n");
		buf.append("event type: ").append(evt.getClass().getName())
		   .append('\n')
		   .append("Property changed: ").append(property.getName())
		   .append('\n')
		   .append("New Value: ").append(evt.getNewValue())
		   .append('\n')
		   .append("Old Value: ").append(evt.getOldValue())
		   .append("\n\n");
		
		this.logger.info(buf.toString());
		// Writing back every adapter, not only the changed one, keeps the macro in step with the
		// whole sheet before any template lookup.
		writeToObject(macro);
		
		if(property.getName().equals("template"))
		{
			// the template may be referenced by id or by name
			IMacro template = macroSource.getMacro(macro.getTemplate());
			// An id lookup that finds nothing falls back to treating the same string as a macro
			// name.
			if(template==null)
			{
				template = macroSource.getMacroByName(macro.getTemplate());
			}
			if(template!=null)
			{
				readFromObject(macro);
				for(int x = 0; x < macroProperties.length; x++)
				{
					if(macroProperties[x].isTemplateInherited())
					{
						this.logger.info("Updating template property: "+macroProperties[x].getName());
						Method reader = macroProperties[x].getDescriptor().getReadMethod();
						Object value = null;
						try
						{
							// Reads the value through the bean getter on the template; if either
							// reflective call fails, the property is logged and skipped while the
							// remaining properties are still copied.
							value = reader.invoke(template, null);
						}
						catch (Exception e)
						{
							this.logger.severe("Failed to extract property value using reader method for property of name '"+macroProperties[x].getName()+"': "+e.toString());
							continue;
						}
						Method writer = macroProperties[x].getDescriptor().getWriteMethod();
						try
						{
							writer.invoke(macro, value);
						}
						catch (Exception e)
						{
							this.logger.severe("Failed to set property value using writer method for property of name '"+macroProperties[x].getName()+"': "+e.toString());
							continue;
						}
						// Updating the adapter as well keeps the sheet showing the inherited value
						// that was just written into the macro.
						macroProperties[x].setValue(value);		
					}	
				}
				readFromObject(macro);
			}		
		}
	}

	private void writeToObject(IMacro macro)
	{
		for(int x = 0; x < macroProperties.length; x++ )
		{
			macroProperties[x].writeToObject(macro);
		}	
	}
	
	private void readFromObject(IMacro macro)
	{
		for(int x = 0; x < macroProperties.length; x++)
		{
			macroProperties[x].readFromObject(macro);
		}	
	}
	
	private IMacro macro;
	private MacroPropertyDescriptorAdapter[] macroProperties;
	private IMacroSource macroSource;
}
