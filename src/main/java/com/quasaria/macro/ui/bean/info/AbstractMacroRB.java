/*
 * Builds the display labels and short descriptions for the common macro properties as a resource
 * bundle. Subclasses add or replace entries through getContribution, and the merged map is
 * converted into the key/value array that ListResourceBundle expects.
 */
package com.quasaria.macro.ui.bean.info;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Map;

public abstract class AbstractMacroRB extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		Map props = new HashMap();
		
		props.put("ID","System ID");
		props.put("ID.shortDescription","System Identifer for uniquely identifying this macro");
		
		props.put("name","Macro Name");
		props.put("name.shortDescription","User Friendly name for this macro.\nShould be unique among macros.");
		
		props.put("template","Template");
		props.put("template.shortDescription","Name of macro to use as a template.  Properties/sub-macros will be inherited from template, but may be overridden.");
		
		props.put("subMacros","Sub-Macros");
		props.put("subMacros.shortDescription","Sub-Macros to be executed when running this macro.");
		
		// The contribution is merged after the base entries, so a subclass key such as "name"
		// replaces the base label.
		props.putAll(getContribution());
		
		// The rows follow HashMap iteration order rather than insertion order, which is harmless
		// because bundle lookups go by key.
		Object[][] c = new Object[props.size()][2];
		Iterator it = props.keySet().iterator();
		int counter = 0;
		while(it.hasNext())
		{
			String key = (String)it.next();
			String val = (String)props.get(key);
			c[counter][0] = key;
			c[counter][1] = val;
			counter++;
		}
		
		return c;
	}
	
	/**
	 * Subclasses override this to add entries; this base version returns an empty map, so only the
	 * common properties appear.
	 */
	protected Map getContribution()
	{
		return new HashMap();
	}
}
