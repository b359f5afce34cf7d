package com.quasaria.macro.manager.history;

import com.quasaria.macro.manager.MacroWrapper;

import java.util.List;

/**
 * IMacroHistoryManager specifies methods for
 * manipulating a history facility for the IMacro interface
 * This interface may be implemented in sub-classes to wrap 
 * a history collection for IMacros.  
 */
public interface IMacroHistoryManager {

    public void addMacroHistoryListener (MacroHistoryListener listener);
    
    public void removeMacroHistoryListener (MacroHistoryListener listener);
    
    public void setMaxHistorySize(int maxSize);

    public int getMaxHistorySize();

    public int getHistorySize();
    
    /**
     * Entries are removed by their MacroWrapper, so callers pass the wrapper held in the history
     * rather than the bare IMacro.
     */
    public void removeFromHistory (MacroWrapper macroWrapper);

    public void clearHistory();
    
    public List getHistory();
    
}
