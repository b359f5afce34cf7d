/*
 * Records load failures keyed by macro, so a later message replaces an earlier one for an equal
 * macro; success means none were recorded. getLoadFailures returns the live map.
 */
package com.quasaria.macro.library.populator;

import com.quasaria.macro.IMacro;

import java.util.HashMap;
import java.util.Map;

public class PopulationReport {

	private Map failureMap = new HashMap();
	
	public void addMacroFailureMessage(IMacro macro, String msg) {
		this.failureMap.put(macro, msg);
	}

	public boolean wasSuccessful() {
		return this.failureMap.size() == 0;
	}

	public Map getLoadFailures() {
		return failureMap;
	}
}
