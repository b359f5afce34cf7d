/*
 * Supplies the label and tooltip for pauseInterval, shown as Period; the tooltip states the value
 * is in milliseconds.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IPauseMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "pauseInterval", "Period" );
		m.put( "pauseInterval.shortDescription", "Duration of pause interval, expressed in milli-seconds." );
		return m;
	}

}
