/*
 * Gives the agent property a display name and a short description keyed by
 * "agent.shortDescription".
 */
package com.quasaria.macro.client.discovery;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IRefreshAgentDiscoveryMacroRB extends AbstractMacroRB {

	protected Map getContribution() {
		Map m = new HashMap();
		m.put("agent", "Agent");
		m.put("agent"+".shortDescription", "Agent to (re-)discover.");
		return m;
	}

}
