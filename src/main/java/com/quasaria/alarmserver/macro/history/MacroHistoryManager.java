package com.quasaria.alarmserver.macro.history;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.notifier.MacroExecutionAdapter;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.factory.proxy.IMacroProxyFactory;
import com.quasaria.macro.manager.MacroWrapper;
import com.quasaria.macro.manager.history.IHistoryReceiver;
import com.quasaria.macro.manager.history.IMacroHistoryManager;
import com.quasaria.macro.manager.history.MacroHistoryListener;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the history of <code>IMacro</code> objects. The most recently
 * added macro is kept at the front of the history.
 */
public class MacroHistoryManager extends MacroExecutionAdapter implements IMacroHistoryManager, IHistoryReceiver
{
    /**
     * Used until setMaxHistorySize is called. The oldest entry is dropped when a 51st macro is
     * added.
     */
    private static final int DEFAULT_HISTORY_SIZE = 50;
    
    private INotifier notifier;
    private IMacroProxyFactory macroProxyFactory;
    private List historyList;
    
    private int maxHistorySize = DEFAULT_HISTORY_SIZE;
  
    public MacroHistoryManager(IMacroProxyFactory macroProxyFactory)
    {
        this.macroProxyFactory = macroProxyFactory;
        historyList = new ArrayList();
        
        // fire() casts this notifier to MacroHistoryListener, so that interface must stay in the
        // class array.
        notifier = new NotifierFactory().createAsynchronousNotifier(new Class[]{MacroHistoryListener.class}, false);
    }
    
    /**
     * Sets the maximum size the macro history can be.
     * @param size The max size.
     */
    public void setMaxHistorySize(int size)
    {
        synchronized(this)
        {
            int old = this.maxHistorySize;
            this.maxHistorySize = size;
            
            // Trims from the tail, which holds the oldest entries, one at a time, so each dropped
            // entry fires its own macroRemoved. A size of zero or less empties the list.
            while(historyList.size() > this.maxHistorySize)
            {
                remove(historyList.size() - 1);
            }
            fire().maxHistorySizeChanged(old, this.maxHistorySize);
        }
    }
    
    /**
     * Gets the maximum size the history can be.
     * @return The max size.
     */
    public int getMaxHistorySize()
    {
        return maxHistorySize;
    }
    
    /**
     * Gets the number of items on the history.
     * @return Number of items on the history.
     */
    public int getHistorySize()
    {
        return historyList.size();
    }
    /**
     * @see com.quasaria.macro.manager.history.IMacroHistoryManager#removeFromHistory(com.quasaria.macro.manager.MacroWrapper)
     */
    public void removeFromHistory(MacroWrapper macro)
    {
        // indexOf returns -1 for an entry not in the history, and remove ignores it, so removing
        // an absent macro does nothing.
        synchronized(this)
        {
            remove(historyList.indexOf(macro));
        }
    }
    
    public List getHistory()
    {
        synchronized(this)
        {
            // Returns a copy so callers can iterate it without holding this lock and cannot change
            // the history.
            return new ArrayList(historyList);
        }
    }
    
    public void addMacroHistoryListener(MacroHistoryListener macroHistoryListener)
    {
        notifier.addListener(macroHistoryListener);
    }
    
    public void removeMacroHistoryListener(MacroHistoryListener macroHistoryListener)
    {
        notifier.removeListener(macroHistoryListener);
    }
    /**
     * Adds a macro to the manager.  A wrapper will be created for this macro.
     * @param macro The macro to add.
     */
    public void add(IMacro macro)
    {
        // createWrapper may return null when no proxy can be made. That add ignores it, so the
        // macro is not recorded.
        add(createWrapper(macro));
    }
    /**
     * Clears the history list.
     */
    public void clearHistory()
    {
    	synchronized(this)
        {
    		historyList.clear();
    		fire().historyCleared();
    	}
    }

    /**
     * Adds a macro to the manager.
     * @param macro The macro to add.
     */
    private void add(MacroWrapper macro)
    {
        if(macro == null)
        {
            return;
        }
        
        synchronized(this)
        {
            // Newest first. macroAdded fires before the trim, so with a limit of 50 the 51st add
            // reports index 0 and then macroRemoved at index 50.
            historyList.add(0, macro);
            
            fire().macroAdded(macro, 0);
            
            if(historyList.size() > maxHistorySize)
            {
                remove(historyList.size() - 1);
            }
        }
    }
    
    /**
     * Removes a macro from the manager.
     * @param index in the list of the macro to remove.
     */
    private void remove(int index)
    {
        synchronized(this)
        {
            // Out-of-range indexes, including -1 from indexOf, are ignored silently.
            if(index < 0 || index > historyList.size() -1 ) 
            {
                return;
            }

            MacroWrapper removed = (MacroWrapper)historyList.remove(index);
            
            fire().macroRemoved(removed, index);
        }
    }
    
    /**
     * Creates a wrapper for the given macro.
     * @param macro The macro to create a wrapper for.
     * @return The macro wrapper.
     */
    private MacroWrapper createWrapper(IMacro macro)
    {
        // A macro that is already a proxy is wrapped as is instead of being proxied again.
        IMacroProxy proxy = (macro instanceof IMacroProxy) ? (IMacroProxy) macro : macroProxyFactory.createProxy(macro);
        if(proxy == null) 
        {
            return null;
        }
        return new MacroWrapper(proxy); 
    }
    
    /**
     * Returns the <code>MacroHistoryListener</code> notifier.
     * @return The macro history listener.
     */
    private MacroHistoryListener fire()
    {
        return (MacroHistoryListener)notifier;
    }
}
