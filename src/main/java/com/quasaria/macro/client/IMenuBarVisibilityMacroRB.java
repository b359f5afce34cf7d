/*
 * Gives the inherited visible property a display name and a short description that refers to the
 * menu bar.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IMenuBarVisibilityMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("visible", "Visible");
		m.put("visible"+".shortDescription", "Controls whether or not system menu bar should be displayed.");
		return m;
	}

}
