/*
 * Judges the health of every process registered with an IProcessManager by walking a copy of its
 * id set and fetching each item. A process counts as failed when its item is shut down or in
 * unknown state. An extended check first runs each testable monitored object and downgrades items
 * that fail. The monitor also gathers, joins and clears the items' status messages.
 */
package com.quasaria.prod.process.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProcessMonitor
{
    private IProcessManager processManager;

    public ProcessMonitor(IProcessManager processManager)
    {
        this.processManager = processManager;
    }

    public boolean haveAnyProcessesFailed()
    {
        return haveAnyProcessesFailed(false);
    }
    /**
     * Stops at the first failed item, so with doExtendedTest true the remaining items are not
     * tested. The visiting order is that of the copied HashSet, not id order.
     */
    public boolean haveAnyProcessesFailed(boolean doExtendedTest)
    {
        boolean hasFailed = false;
        
        Set itemKeys = processManager.getProcessItemKeys();

        Iterator it = itemKeys.iterator();
        Integer itemKey = null;
        while (it.hasNext())
        {
            itemKey = (Integer) it.next();
            
            ProcessItem processItem = processManager.getProcessItem(itemKey);

            if (doExtendedTest) {
                Object o = processItem.getMonitorObject();
                if (o != null && o instanceof ITestableProcess) {
                    ProcessTestResult result = ((ITestableProcess)o).test();

                    if (!result.didPassTest()) {
                        // Setting UNKNOWN_STATE notifies listeners and makes the check below
                        // report this item as failed in the same pass.
                        processItem.setCurrentState(ProcessItem.UNKNOWN_STATE);
                        processItem.setStatusMessage(result.getMessage());
                    }
                    

                }
            }
            
            // Only these two states count as failure; HOLD_STATE, BUFFER_STATE, DISABLED_STATE and
            // RUNNING_STATE pass.
            if (processItem.getCurrentState() == ProcessItem.SHUTDOWN_STATE
                    || processItem.getCurrentState() == ProcessItem.UNKNOWN_STATE)
            {
                hasFailed = true;
                break;
            }
        }

        return hasFailed;
    }

    /**
     * Items whose message is null or empty are skipped, and the order follows the copied key set.
     */
    public List getStatusMessages()
    {
        List msgList = new ArrayList();
        
        Set itemKeys = processManager.getProcessItemKeys();

        Iterator it = itemKeys.iterator();
        Integer itemKey = null;
        while (it.hasNext())
        {
            itemKey = (Integer) it.next();
            
            ProcessItem processItem = processManager.getProcessItem(itemKey);
            if (processItem.hasStatusMessage()) {
                msgList.add(processItem.getStatusMessage());
            }
        }

        return msgList;
    }

    /**
     * Each message gets a trailing newline: two messages "a" and "b" give "a\nb\n", and no
     * messages give an empty string.
     */
    public String getStatusMessagesAsString()
    {
        List msgs = getStatusMessages();
        
        StringBuffer buf = new StringBuffer();
        
        Iterator msgIt = msgs.iterator();
        while (msgIt.hasNext()) {
            String msg = (String) msgIt.next();
            buf.append(msg).append('\n');
        }
        
        return buf.toString();
    }
    
    /**
     * Clears messages only, so states lowered by an extended test remain.
     */
    public void resetStatusMessages()
    {
        Set itemKeys = processManager.getProcessItemKeys();

        Iterator it = itemKeys.iterator();
        Integer itemKey = null;
        while (it.hasNext())
        {
            itemKey = (Integer) it.next();
            
            ProcessItem processItem = processManager.getProcessItem(itemKey);
            processItem.clearStatusMessage();
        }
    }
}
