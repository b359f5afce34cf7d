package com.quasaria.macro.library;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.IRefMacro;
import com.quasaria.macro.RefMacro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Retrieves macros from a collection by id or by name.
 */
public class MacroLookupHelper
{
	public MacroLookupHelper()
	{
	}
	
	/**
	 * Will traverse through given collection looking for macro with matching ID
	 * @param macros macros to search
	 * @param macroID id to search for
	 * @return Macro with matching ID, null if not found
	 */
	public IMacro getByID(Collection macros, String macroID)
	{				
		// Copies into a list so indexOf can do a linear scan.
		List list = new ArrayList(macros);
		
		//relies on the macros' equality to a reference macro carrying the ID
		int index = list.indexOf(createLookup(macroID));
			
		// indexOf calls the probe's equals on each element, so RefMacro's equals decides what
		// counts as a match.
		return (index == -1) ? null : (IMacro)list.get(index); 
	}	
	
	/**
	 * Will traverse through given collection looking for macro with matching name
	 * @param macros macros to search
	 * @param macroName Name to search for
	 * @return Macro with matching name, null if not found
	 */
	public IMacro getByName(Collection macros, String macroName)
	{
		Iterator it = macros.iterator();
		IMacro m = null;
		
		while (it.hasNext())
		{
			m = (IMacro) it.next();
			
			// Exact, case-sensitive match; the first hit in iteration order is returned.
			if (m.getName().equals(macroName))
			{
				return m;
			}
		}
		
		return null;
	}	
	
	private IMacro createLookup(String macroID)
	{
		// Short-lived reference macro used only as an equality probe for the ID.
		IRefMacro macro = new RefMacro();
		macro.setReferenceID(macroID);
		return macro;		
	}
}
