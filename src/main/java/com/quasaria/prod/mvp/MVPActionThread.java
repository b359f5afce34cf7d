/*
 * Runs an MVP action's SNMP sets against the action's IP address, sending one request for each
 * Hashtable of OID-to-value pairs and telling the client when a set fails. runSetActions connects,
 * sends each request asynchronously and then blocks on this object's monitor. The SnmpListener
 * callbacks dataSet and dataSetError record the outcome in sendWorkedStatus and notify the waiting
 * thread. The whole sequence runs on the thread that calls runSetActions.
 */
package com.quasaria.prod.mvp;

import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.mvp.actions.MVPBaseActionClass;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.SnmpListener;
import com.quasaria.prod.snmpmanager.SnmpManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

public class MVPActionThread implements SnmpListener
{
    /**
     * A Vector of Hashtables as returned by the action's getSets; each element becomes one set
     * request.
     */
    private Vector mvpSetActions;
    private MVPBaseActionClass mvpAction;
    /**
     * Written by the callbacks and read by runSetActions. It is not reset before each request, so
     * when a table is empty and nothing is sent, the outcome reported is the previous request's,
     * or false for the first table.
     */
    private boolean sendWorkedStatus = false;
    private IClientMessenger clientMessenger;
    private Logger logger = Logger.getLogger(MVPActionThread.class.getName());
    private IAlarmServerConfig alarmServerConfig;        
    
    public MVPActionThread(IClientMessenger clientMessenger, MVPBaseActionClass mvpAction, IAlarmServerConfig alarmServerConfig)
    {        
        this.clientMessenger = clientMessenger;
        this.mvpAction = mvpAction;
        this.alarmServerConfig = alarmServerConfig;
        
        // A null action leaves an empty list, so hasSetActions reports false; runSetActions reads
        // mvpAction.ip before it looks at the list, so it needs a non-null action.
        if(mvpAction != null)
            mvpSetActions = mvpAction.getSets();
        else
            mvpSetActions = new Vector();          
    }

    public boolean hasSetActions()
    {
        if(mvpSetActions.size() > 0)
            return true;
 
        return false;
    }
    
    public void runSetActions()
    {
        // Each call builds its own manager and registers this object before connecting, so the set
        // callbacks reach dataSet and dataSetError.
        SnmpManager snmpManager = new SnmpManager();
        
        snmpManager.addListener(this);
              
        // When the connection fails, no sets are sent and the client is not messaged; only a log
        // line records it.
        if(snmpManager.connect(mvpAction.ip, AgentManager.AGENT_PORT, alarmServerConfig.getSnmpCommunityStringsManager()))
        {               
            for(int setsIndex = 0; setsIndex < mvpSetActions.size(); setsIndex++)
            {
                Hashtable sets = (Hashtable)mvpSetActions.get(setsIndex);
                
                // Both arrays are sized from the table so the OID at index i pairs with the value
                // at index i; a table with two entries gives two arrays of length 2.
                String[] varBindOIDS = new String[sets.size()];
                Object[] varBindValues = new Object[varBindOIDS.length];
    
                Enumeration setEnum = sets.keys();
                int currentVarBind = 0;        
                
                logger.info("MVPActionThread - Building new MultiVar - VarBindings for Sets " + mvpAction.ip);
                    
                while(setEnum.hasMoreElements())
                {                               
                    // Keys come in the Hashtable's enumeration order, not insertion order; looking
                    // up the value by the same key keeps each pair aligned.
                    varBindOIDS[currentVarBind] = (String)setEnum.nextElement();                
                    varBindValues[currentVarBind] = sets.get(varBindOIDS[currentVarBind]);
                                    
                    // Calls toString on the value, so every value in the table must be non-null.
                    logger.info("MVPActionThread - Added OID " + varBindOIDS[currentVarBind] + " with value " + varBindValues[currentVarBind].toString() + " to index " + currentVarBind);
                    
                    currentVarBind++;
                }                    
                
                // An empty table sends nothing and skips the wait, because no callback would
                // arrive to notify.
                if(varBindOIDS.length > 0)
                {
                    // Waits until dataSet or dataSetError calls notify; an interrupt also ends the
                    // wait, and the flag is then read as it stands. Sent under the monitor, so the
                    // answer's notify cannot come before the wait.
                    synchronized(this)
                    {                
                        snmpManager.asyncSet(varBindOIDS, varBindValues);
                        //wait for the listener to report the outcome of the set
                        try
                        {
                            logger.info("MVPActionThread - Going into Wait");                            
                            wait();
                        }
                        catch(InterruptedException iex)
                        {
                            logger.info("MVPActionThread - Comming out of Wait");                            
                        }    
                    }
                }
                
                // Checked after every table; a failure sends one client message and the loop goes
                // on with the next table.
                if(sendWorkedStatus)    
                    logger.info("MVPActionThread - Set was performed correctly");
                else
                    clientMessenger.sendMessage("MVP Acknowledge Notification failed for Ack-" + mvpAction.ip + "(");                                    
            }
            
            // Disconnects only on the connected path, after all tables have been processed.
            snmpManager.disconnect();                
        }   
        else
            logger.info("MVPActionThread - SNMPManager - could not connect to IP to perform action on");        
    }

    /**
     * Only asyncSet is issued here, so the get callbacks have nothing to do.
     */
    public void dataGet(int requestId, List varsList, int nonAugmentedCount)
    {
    }

    public void dataGetError(int requestId)
    {
    }

    /**
     * Sets the flag before taking the monitor; the waiting thread reads it after this notify
     * releases it from wait.
     */
    public void dataSet(int requestId)
    {        
        sendWorkedStatus = true;    
        logger.info("MVPActionThread - SNMPListener - DataSet called to acknowledge set worked");
        
        synchronized(this)
        {            
            notify();
        }
    }

    /**
     * Records failure and wakes the waiter the same way dataSet does, so the loop continues with
     * the next table.
     */
    public void dataSetError(int requestId)
    {
        sendWorkedStatus = false;        
        logger.severe("MVPActionThread - SNMPListener - DataSet Error called to acknowledge set did not work");
        
        synchronized(this)
        {
            notify();            
        }
    }
}
