/*
 * Supplies the label and tooltip text for the dvl property, keyed by name and by name plus
 * .shortDescription.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IDvlLaunchMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "dvl", "DVL" );
		m.put( "dvl.shortDescription", "Dynamic View Layout to be launched on an MVP by this macro." );
		return m;
	}

}
