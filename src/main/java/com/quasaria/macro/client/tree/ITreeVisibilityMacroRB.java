/*
 * Gives the inherited visible property a display name and a short description that refers to the
 * tree.
 */
package com.quasaria.macro.client.tree;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class ITreeVisibilityMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("visible", "Visible");
		m.put("visible"+".shortDescription", "Controls whether or not system tree should be displayed.");
		return m;
	}

}
