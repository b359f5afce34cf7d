/*
 * Builds the SNMP set that acknowledges or unacknowledges a GI fault on the device at the given
 * IP, along with its stage messages. The set writes the trap number, taken from the last component
 * of the trap OID, to one of two OIDs chosen by the acknowledged flag.
 */
package com.quasaria.prod.mvp.actions.ack;

import com.quasaria.prod.mvp.actions.MVPBaseActionClass;
import com.quasaria.prod.mvp.managers.IMVPAckManager;
import com.quasaria.prod.mvp.managers.MVPAckConstants;

import java.util.Hashtable;
import java.util.Vector;

public class MVPGITrapAcknowledgedActionClass extends MVPBaseActionClass
{
    private boolean acknowledged;
    private String trapOID;
    
    public MVPGITrapAcknowledgedActionClass(IMVPAckManager mvpAckManager, String giIP, String trapOID, boolean acknowledged)
    {                
        super(mvpAckManager, giIP);
        
        this.acknowledged = acknowledged;
        this.trapOID = trapOID;
    }
        
    /**
     * Holds at most one table; it is empty when the trap number cannot be parsed, so hasSetActions
     * then reports false.
     */
    public Vector getSets()
    {
        Vector mvpAckUpdateSets = new Vector();
                      
        Hashtable setVars = buildSetsForAction();
        
        if(setVars != null)
            mvpAckUpdateSets.add(setVars);
            
        return mvpAckUpdateSets;       
    }

    /**
     * Stages 0, 1 and 2 give the loaded, started and completed texts; any other value gives the
     * unknown-state text.
     */
    public String getUpdateMessage(int updateType)
    {
        switch(updateType)
        {
            case 0: 
                return "MVP Ack, Loaded acknowledge mvp gi fault " + ip + "-" + trapOID;
                
            case 1: 
                return "MVP Ack, Started acknowledging mvp gi fault " + ip + "-" + trapOID;
                
            case 2: 
                return "MVP Ack, Completed acknowledging mvp gi fault " + ip + "-" + trapOID;
                                
            default:
                return "Unknown state seen while acknowledging mvp gi fault for hardware " + ip + "-" + trapOID;                
        }
    }
    
    private Hashtable buildSetsForAction()
    {
        // Starts from the acknowledge OID and switches to the unacknowledge OID when acknowledged
        // is false.
        Hashtable sets = new Hashtable();

        //ack setOID
        String setOID = MVPAckConstants.GI_FAULT_ON_OID;               
      
        //unack setOID
        if(!acknowledged)
            setOID = MVPAckConstants.GI_FAULT_OFF_OID;  
       
        try
        {
            Integer trapNumber = new Integer(Integer.parseInt(trapOID.substring(trapOID.lastIndexOf('.') + 1)));        

            // A single pair, so each request carries exactly one variable binding.
            sets.put(setOID, trapNumber);                        
        }
        catch(NumberFormatException nfex){return null;}
                        
        // A non-numeric tail, such as an OID that ends in a dot, makes the method return null
        // before this line is reached.
        return sets;
    }
}
