package com.quasaria.alarmserver.macro.history;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.manager.history.IHistoryReceiver;

/**
 * Passes each added macro on to both the history manager and the macro recorder manager.
 */
public class ComposedHistoryReceiver implements IHistoryReceiver
{
    private IHistoryReceiver historyManager;
    private IHistoryReceiver macroRecorderManager;
    
    public ComposedHistoryReceiver(IHistoryReceiver historyManager, IHistoryReceiver macroRecorderManager)
    {
        this.historyManager = historyManager;
        this.macroRecorderManager = macroRecorderManager;
    }
    /**
     * @see com.quasaria.macro.manager.history.IHistoryReceiver#add(com.quasaria.macro.IMacro)
     */
    public void add(IMacro macro) 
    {
        // The history manager is called first. If it throws, the recorder manager never receives
        // the macro.
        historyManager.add(macro); 
        macroRecorderManager.add(macro);
    }
}
