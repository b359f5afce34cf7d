/*
 * Lists recorder sessions and looks up, creates or destroys the macro recorder for a given
 * RecorderSession.
 */
package com.quasaria.macro.manager.history.recorder;

public interface IMacroRecorderManager {

	public RecorderSession[] getSessions ();
    
    public IMacroRecorder getRecorder (RecorderSession session);
    
    public IMacroRecorder create (RecorderSession session);
    
    public void destroy (RecorderSession session);
    
}
