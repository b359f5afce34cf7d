/*
 * Supplies the label and tooltip for the macro property, shown to users as Cycler, naming the
 * cycling macro to stop.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IStopCyclerMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "macro", "Cycler" );
		m.put( "macro.shortDescription", "Cycling Macro that should be stopped." );
		return m;
	}

}
