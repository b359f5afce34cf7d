/*
 * Registry that keeps ProcessItem objects in a Hashtable keyed by Integer id, plus an ordered list
 * of listeners. Items are built by createProcessItem, registered by addProcessItem, and removed
 * only by shutdown. Shutdown stops the monitored target, marks the item shut down, and brackets
 * the removal with processWillBeDeregistered and processDeregistered callbacks. Each item calls
 * notifyListeners on itself when its state changes.
 */
package com.quasaria.prod.process.manager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class ProcessManager implements IProcessManager
{

    private Logger logger = Logger.getLogger(ProcessManager.class.getName());
    
    /**
     * Listeners are called in the order they were added. addListener refuses one already present,
     * as judged by equals.
     */
    private List listeners = new ArrayList();

    private Map processMap = new Hashtable();


    public boolean addListener(ProcessListener connListener)
    {
        if (listeners.contains(connListener))
        {
            return false;
        }
        return listeners.add(connListener);
    }

    public void removeListener(ProcessListener connListener)
    {
        listeners.remove(connListener);
    }

    /**
     * Items are keyed by getProcessId, so a second item with the same id is refused with false and
     * no listener is told about it.
     */
    public boolean addProcessItem(ProcessItem processItem)
    {
        if (processMap.containsKey(processItem.getProcessId()))
        {
            return false;
        }
        processMap.put(processItem.getProcessId(), processItem);

        for (int i = 0; i < listeners.size(); i++)
        {
            ((ProcessListener) listeners.get(i)).processRegistered(processItem);
        }
        return true;
    }
    
    /**
     * The new item is bound to this manager for notifications but stays out of the map until it is
     * passed to addProcessItem.
     */
    public ProcessItem createProcessItem(int iProcessId)
    {
        ProcessItem item = new ProcessItem(this, iProcessId);
        
        return item;
    }

    public ProcessItem getProcessItem(int iProcessId)
    {
        return (ProcessItem) processMap.get(new Integer(iProcessId));
    }
    
    public int getProcessState(int iSystem)
    {
        ProcessItem item = getProcessItem(iSystem);
        // An unregistered id reports UNKNOWN_STATE, the same code a registered item has before it
        // starts.
        return item == null ? ProcessItem.UNKNOWN_STATE : item.getCurrentState();
    }

    public boolean shutdown(int iProcessId)
    {
        ProcessItem item = getProcessItem(iProcessId);
        
        // An id with nothing registered counts as already shut down, so no callbacks are sent.
        if (item == null)
            return true;
        
        for (int i = 0; i < listeners.size(); i++)
        {
            ((ProcessListener) listeners.get(i)).processWillBeDeregistered(item);
        }

        try {
        // A target whose item is already in SHUTDOWN_STATE is not stopped a second time.
        if (!item.isShutdown() && item.getMonitorObject() != null && item.getMonitorObject() instanceof IProcessTarget) {
            ((IProcessTarget)item.getMonitorObject()).shutdown();
        }
            // setCurrentState sends processStateChanged to listeners while the item is still in
            // the map.
            item.setCurrentState(ProcessItem.SHUTDOWN_STATE);
            item.setMonitorObject(null);
            item.clearStatusMessage();
        } catch (Exception e) {
			// When stopping throws, the item stays registered with its previous state, and this
			// message becomes visible through ProcessMonitor.getStatusMessages.
			// processWillBeDeregistered has already been sent at that point.
			String msg = "Process Shutdown Exception: " + ProcessHelper.getNameForProcessID(iProcessId) + ": " + e.toString();
			item.setStatusMessage(msg);
            logger.severe(msg);
            return false;
        }

        processMap.remove(new Integer(iProcessId));

        for (int i = 0; i < listeners.size(); i++)
        {
            ((ProcessListener) listeners.get(i)).processDeregistered(item);
        }
        
        return true;
    }
    
    public int getProcessItemCount()
    {
        return processMap.size();
    }

    
    public Set getProcessItemKeys()
    {
        // Returns a copy of the keys, so callers such as ProcessMonitor can iterate while items
        // are added or removed.
        return new HashSet(processMap.keySet());
    }
    
    /**
     * Called from ProcessItem.setCurrentState with the item's own id and new state.
     */
    public void notifyListeners(ProcessItem item)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            ((ProcessListener) listeners.get(i)).processStateChanged(item.getProcessId(), item.getCurrentState());
        }
    }
}
