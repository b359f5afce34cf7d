/*
 * Gives the inherited visible property a display name and a short description that refers to the
 * tool bar.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IToolBarVisibilityMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("visible", "Visible");
		m.put("visible"+".shortDescription", "Controls whether or not system tool bar should be displayed.");
		return m;
	}

}
