/*
 * Supplies display names and short descriptions for the hardware and label properties of the
 * labelling macro.
 */
package com.quasaria.macro.client;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IDeviceLabellingMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("hardware", "Hardware");
		// Each description key is the property name plus ".shortDescription", so here the key is
		// "hardware.shortDescription".
		m.put("hardware"+".shortDescription", "Hardware to set label for.");
		m.put("label", "Label");
		m.put("label"+".shortDescription", "Label to assign to hardware.");
		return m;
	}

}
