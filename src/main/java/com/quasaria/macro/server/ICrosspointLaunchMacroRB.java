/*
 * Supplies the label and tooltip text for the crosspoint property, keyed by property name and by
 * name plus .shortDescription.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class ICrosspointLaunchMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "crosspoint", "Crosspoint" );
		m.put( "crosspoint.shortDescription", "Crosspoint to be launched by this macro." );
		return m;
	}

}
