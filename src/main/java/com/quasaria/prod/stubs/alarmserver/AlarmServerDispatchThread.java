package com.quasaria.prod.stubs.alarmserver;

import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.util.Vector;

/**
 * Single consumer thread that hands queued client requests to the dispatcher one at a time, in
 * arrival order.
 */
public class AlarmServerDispatchThread extends Thread
{
    private boolean bShutdown = false;
    private AlarmServerDispatch mServerDispatch = null;
    private Vector mClientRequestBuffer = new Vector();

    public AlarmServerDispatchThread(AlarmServerDispatch serverDispatch)
    {
        super("AlarmServerDispatchThread");
        mServerDispatch = serverDispatch;
    }

    
    public void run()
    {
        RemoteClientRequest requestData = null;        

        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(AlarmServerDispatchThread.class.getName());
        logger.log(java.util.logging.Level.INFO, "Entering while loop");

        // Exits only after shutdown. A request already being dispatched finishes first, and
        // requests still queued are not dispatched.
        while (bShutdown == false)
        {           
            if (mClientRequestBuffer.size() == 0)
            {
                synchronized(this)
                {
                    try
                    {
                        // Woken by queueClientRequest or shutdown.
                        if (mClientRequestBuffer.size() == 0 && bShutdown == false)
                            wait();  // Wait for a Client Request to be added to the Buffer
                    }
                    catch(Exception e)
                    {
                        // An interrupt is only logged. The loop goes on, so only shutdown stops
                        // it.
                        logger.log(java.util.logging.Level.SEVERE,  "AlarmServerDispatchThread: Exception=" + e.getMessage());
                    }
                    // Re-check shutdown and buffer state after waking up
                    continue;
                }
            }

            // At least 1 Client Request in Buffer, so get it
            requestData = (RemoteClientRequest)mClientRequestBuffer.firstElement();

            // Remove the dispatched message from the queue (okay as long are
            // there is only 1 thread dispatching messages)..
            mClientRequestBuffer.remove(requestData);

            // Runs outside the monitor, so callers can keep queueing while a request is being
            // dispatched.
            mServerDispatch.dispatchClientRequest(requestData);
        }
        logger.log(java.util.logging.Level.INFO, "out of while loop");
    }       
    
    
    
    /**
     * Callable from any thread. Vector.add is synchronized, and the notify wakes the waiting loop.
     */
    public void queueClientRequest(RemoteClientRequest requestData)
    {
        // Add the Client Request to the buffer queue
        mClientRequestBuffer.add(requestData);

        // wake up any threads waiting
        synchronized(this)
        {
            notify();    
        }
    }
    

    public void shutdown()
    {
        synchronized(this)
        {
            // Set under the same monitor the loop waits on, so the notify reaches a waiting
            // thread.
            bShutdown = true;
            notify();
        }
    }

}
