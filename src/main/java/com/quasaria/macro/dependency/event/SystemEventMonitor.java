/*
 * Takes in system events and, for a deletion event that corresponds to a feature, has the macro
 * library remove that feature's macros; other events are ignored.
 */
package com.quasaria.macro.dependency.event;

import com.quasaria.dependency.feature.IFeature;
import com.quasaria.macro.library.IMacroLibrary;

public class SystemEventMonitor {

	private IMacroLibrary library;

	public SystemEventMonitor(IMacroLibrary library) {
		this.library = library;
	}

	public void registerSystemEvent(ISystemEvent systemEvent) {
		if(isMacroRelevantEvent(systemEvent))
			deleteFeatureDependentMacros(systemEvent.getCorrespondingFeature());
	}

	private boolean isMacroRelevantEvent(ISystemEvent systemEvent) {
		// Because && short-circuits, correspondsToFeature is only called on IDeletionEvent
		// instances.
		return systemEvent instanceof IDeletionEvent && systemEvent.correspondsToFeature();
	}

	private void deleteFeatureDependentMacros(IFeature feature) {
		library.removeMacros(feature);
	}
	
}
