/*
 * Gives the launch property a display name and a short description keyed by
 * "launch.shortDescription".
 */
package com.quasaria.macro.client;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class ILaunchMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("launch", "Launch");
		m.put("launch"+".shortDescription", "Launch to start when this macro is executed.");
		return m;
	}

}
