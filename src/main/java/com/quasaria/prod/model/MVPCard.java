/*
 * Card that also acts as an agent and builds its HTML tooltip rows from the frame host IP and a
 * card description with the slot number.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IMVPIdentity;

public class MVPCard extends Card implements IAgent, IMVPIdentity
{
    public MVPCard(HardwareGraphInterface hardwareGraph)
    {
        super(hardwareGraph);
    }
    
    protected String getToolTipBody()
    {
        StringBuffer buf = new StringBuffer();
        //add frame host IP
        buf.append("<tr><td>" + getFrameHostIP() + "</td></tr>");
        
        if(getCardInfo() != null) {
            String cardDesc;
            // A non-empty description text takes priority over the card info label. For example,
            // description "Main" in slot 3 gives "Main [3]". The row is skipped entirely when
            // there is no card info.
            if((getDescriptionText() != null) && (!getDescriptionText().equals(""))) 
                cardDesc = getDescriptionText();
            else
                cardDesc = getCardInfoLabel();
            
            buf.append("<tr><td>" + cardDesc + " [" + getSlot() + "]</td></tr>");
        }
        
        return buf.toString();
    }
}
