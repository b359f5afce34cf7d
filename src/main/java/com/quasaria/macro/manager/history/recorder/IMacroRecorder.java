/*
 * A macro history manager tied to one RecorderSession, with start and stop controls and listeners
 * that also get all history callbacks.
 */
package com.quasaria.macro.manager.history.recorder;

import com.quasaria.macro.manager.history.IMacroHistoryManager;

public interface IMacroRecorder extends IMacroHistoryManager {
    
    public RecorderSession getSession();
    
    public void start ();
    
    public void stop();
    
    public void addMacroRecorderListener (MacroRecorderListener listener);
    
    public void removeMacroRecorderListener (MacroRecorderListener listener);
    
}
