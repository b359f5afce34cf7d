/*
 * Supplies the label and tooltip text for the configuration property, keyed by property name and
 * by name plus .shortDescription.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IConfigLoadMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "configuration", "Configuration" );
		m.put( "configuration.shortDescription", "Configuration to be loaded by this macro." );
		return m;
	}

}
