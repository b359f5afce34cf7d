/*
 * Card instance whose HTML tooltip shows the frame and card of its parent card, followed by its
 * own label when instance info exists.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.snmpmanager.agentinfo.identity.IMVPIdentity;

public class MVPCardInstance extends CardInstance implements IMVPIdentity
{
    public MVPCardInstance(HardwareGraphInterface hardwareGraph)
    {
        super(hardwareGraph);
    }
    
    protected String getToolTipBody()
    {
        StringBuffer buf = new StringBuffer();
        //add frame host IP
        if(getCard() != null) {
            buf.append("<tr><td>Frame :</td><td>" + getCard().getFrameHostIP() + "</td></tr>");
            Card card = getCard();
            if(card.getCardInfo() != null) {
                String cardDesc;
                if((card.getDescriptionText() != null) && (!card.getDescriptionText().equals(""))) 
                    cardDesc = card.getDescriptionText();
                else
                    cardDesc = card.getCardInfoLabel();
                
                buf.append("<tr><td>Card :</td><td>" + cardDesc + " [" + getSlot() + "]</td></tr>");
            }
        }
        
        // The label row depends only on instance info, so it can appear even when there is no
        // parent card.
        if(getCardInstanceInfo() != null)
            buf.append("<tr><td>" + getLabel() + "</td></tr>");
        
        return buf.toString();        
    }
}
