/*
 * Gives the displayDuration property a display name and a short description stating that the value
 * counts seconds on screen.
 */
package com.quasaria.macro.client.util;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IShowClientIDMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("displayDuration", "Display Duration");
		m.put("displayDuration"+".shortDescription", "Number of seconds that the client identifer should be displayed on screen.");
		return m;
	}

}
