/*
 * Gives the view property a display name and short description; the whiteboard property gets no
 * entry in this map.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IGfxViewOpeningMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("view", "View");
		m.put("view"+".shortDescription", "Graphics View to open when this macro is executed.");
		return m;
	}

}
