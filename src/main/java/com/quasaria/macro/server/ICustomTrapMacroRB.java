/*
 * Supplies labels and tooltip texts for the four custom trap properties: hardware, severity,
 * description and operator notes.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class ICustomTrapMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		// Each property gets two entries, its label under its name and its tooltip under name plus
		// .shortDescription; the names match the getters of ICustomTrapMacro.
		Map m = new HashMap();
		m.put( "hardware", "Hardware" );
		m.put( "hardware.shortDescription", "Hardware for which to generate custom trap." );
		m.put( "severity", "Severity" );
		m.put( "severity.shortDescription", "Level of severity to assign to generated trap.  Severity affects hardware coloring within the system tree." );
		m.put( "description", "Description" );
		m.put( "description.shortDescription", "Description to display when trap is viewed.\n" );
		m.put( "operatorNotes", "Operator Notes" );
		m.put( "operatorNotes.shortDescription", "Operator notes to display when trap is viewed." );
		return m;
	}

}
