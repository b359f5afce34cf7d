/*
 * A history listener that is also told when recording starts or stops.
 */
package com.quasaria.macro.manager.history.recorder;

import com.quasaria.macro.manager.history.MacroHistoryListener;

public interface MacroRecorderListener extends MacroHistoryListener {
	
	public void recorderStarted();
	
	public void recorderStopped();
	
}
