/*
 * Base for MVP actions: it holds the target IP and the acknowledgement manager, and subclasses
 * supply the SNMP set tables and stage messages.
 */
package com.quasaria.prod.mvp.actions;

import com.quasaria.prod.mvp.managers.IMVPAckManager;

import java.util.Vector;

public abstract class MVPBaseActionClass
{
    public String ip;     
    public IMVPAckManager mvpAckManager;
    
    public MVPBaseActionClass(IMVPAckManager mvpAckManager, String ip)
    {                
        this.mvpAckManager = mvpAckManager;
        this.ip = ip;
    }
                
    /**
     * Returns a Vector of Hashtables mapping OID to value; MVPActionThread sends one request per
     * element.
     */
    public abstract Vector getSets();       
    
    public abstract String getUpdateMessage(int updateType);
       
}
