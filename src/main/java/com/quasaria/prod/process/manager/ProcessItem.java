/*
 * Holds the runtime record of one process: its id, current state code, time of the last state
 * change, the object being monitored, and an optional status message. Changing the state stamps
 * the time and, when the item was built with a manager, pushes the new state to that manager's
 * listeners. Shutting the item down delegates to the monitored object when that object is an
 * IProcessTarget.
 */
package com.quasaria.prod.process.manager;

import java.util.Date;

public class ProcessItem {
	
    /**
     * A new item starts in UNKNOWN_STATE, which ProcessMonitor treats as failed, just as it treats
     * SHUTDOWN_STATE.
     */
    private int iCurrentState = UNKNOWN_STATE;
    private Date m_dateLastStatus = null;
    
    private ProcessManager processManager = null;
    private Integer id = null;
    private Object monitoredObject = null;
    private String statusMessage;
    
    public final static int UNKNOWN_STATE = 0; // process has not yet started
    public final static int RUNNING_STATE = 1; // process has successfully started and is running
    public final static int SHUTDOWN_STATE = 2; // process has been shutdown
    public final static int HOLD_STATE = 3; // process is started and on hold
    public final static int BUFFER_STATE = 4; // process is buffering
    public final static int DISABLED_STATE = 5; // process is disabled
    
    /**
     * The manager may be null, in which case state changes reach no listeners. Building an item
     * does not register it; ProcessManager.addProcessItem does that.
     */
    public ProcessItem(ProcessManager processManager, int iProcessId)
    {
        this.processManager = processManager;
        this.id = new Integer(iProcessId);
    }
    
    public Object getMonitorObject()
    {
        return monitoredObject;
    }
    
	public boolean isShutdown()
	{
		return iCurrentState == SHUTDOWN_STATE;
	}
	
    public void setMonitorObject(Object monitorObject)
    {
        this.monitoredObject = monitorObject;
    }
    
	public Date getLastStatusDate()
	{
		return m_dateLastStatus;
	}

	public void setLastStatusDate(Date date)
	{
		m_dateLastStatus = date;
	}    

    
    public Integer getProcessId()
    {
        return id;
    }
    
    public int getCurrentState()
    {
        return iCurrentState;
    }
    
    /**
     * Stamps the time and notifies on every call, even when the state does not change. For
     * example, setting RUNNING_STATE twice sends two processStateChanged events.
     */
    public void setCurrentState(int state)
    {
        iCurrentState = state;
        
        setLastStatusDate(new Date());
        
        if (processManager != null) {
            processManager.notifyListeners(this);
        }
        
    }
    
    public String getProcessName()
    {
        // The Integer id is unboxed for the lookup, so an id with no case yields UNRECOGNIZED_ID.
        return ProcessHelper.getNameForProcessID(getProcessId());
    }
    
    
    /**
     * Leaves iCurrentState unchanged; ProcessManager.shutdown sets SHUTDOWN_STATE itself after
     * stopping the target.
     */
    public void shutdown() throws Exception
    {
		if (monitoredObject != null && monitoredObject instanceof IProcessTarget)
		{
			((IProcessTarget)monitoredObject).shutdown();
		}    
    }

    public boolean hasStatusMessage()
    {
        // An empty string counts as no message, the same as null.
        return !(statusMessage == null || statusMessage.equals(""));
    }

    public void clearStatusMessage()
    {
        this.statusMessage = null;
    }
    
    public String getStatusMessage()
    {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage)
    {
        this.statusMessage = statusMessage;
    }

}
