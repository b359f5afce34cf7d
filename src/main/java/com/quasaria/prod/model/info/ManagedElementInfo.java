/*
 * Answers questions about one wrapped managed element by testing its runtime type and calling the
 * matching Card, CardInstance, BaseAgent or HardwareElement accessor. Each method tests types in a
 * fixed order and falls back to a fixed value such as -1, "0" or a default label when no type
 * matches. Some of these fallbacks also print a line to standard output. The element is set once
 * in the constructor and no method replaces it.
 */
package com.quasaria.prod.model.info;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.IAgent;
import com.quasaria.prod.model.IVirtual;
import com.quasaria.prod.model.ManagedElement;

public class ManagedElementInfo implements IManagedElementInfo
{
    private ManagedElement element;

    public ManagedElementInfo(ManagedElement element)
    {
        this.element = element;
    }

    /**
     * The agent tests run before the plain slot tests, so a Card in slot 5 that also implements
     * IAgent returns 0, not 5. A CardInstance counts as an agent when its card does.
     */
    public int getAgentSlot()
    {
        if (element instanceof Card && element instanceof IAgent)
        {
            return 0;
        }
        else if (element instanceof CardInstance && ((CardInstance) element).getCard() instanceof IAgent)
        {
            return 0;
        }
        else if (element instanceof Card)
        {
            return ((Card) element).getSlot();
        }
        else if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getSlot();
        }
        else if (element instanceof BaseAgent)
        {
            return 0;
        }
        else
        {
            System.out.println("ManagedElement:getAgentSlot:element is not a type that has an agent");
            return -1;
        }
    }

    /**
     * Only card instances have a dynamic instance; the flag goes straight to getSlotInstance, and
     * every other type gives -1.
     */
    public int getDynamicInstance(boolean bApplyQuatroHack)
    {
        if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getSlotInstance(bApplyQuatroHack);
        }
        else
        {
            return -1;
        }
    }

    public int getDynamicInstance()
    {
        return getDynamicInstance(false);
    }

    /**
     * For a BaseAgent the host IP serves as the identifier; any other unmatched type yields "0".
     */
    public String getOID()
    {
        if (element instanceof Card)
        {
            return ((Card) element).getOid();
        }
        else if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getOID();
        }
        else if (element instanceof BaseAgent)
        {
            return ((BaseAgent) element).getHostIp();
        }
        else
        {
            return "0";
        }
    }

    public String getProductShortTextLabel()
    {
        if (element instanceof Card)
        {
            return ((Card) element).getShortTextLabel();
        }
        else if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getCard().getShortTextLabel();
        }
        else if (element instanceof BaseAgent)
        {
            return ((BaseAgent) element).getAgentInfo().getResolvedAgentName();
        }
        else
        {
            System.out.println("VLView:getShortTextLabel:unknown managed element");
            return "DEFAULT SHORT TEXT LABEL";
        }
    }

    /**
     * A card instance gives its own label; any other type gets the product short label, including
     * its default text.
     */
    public String getElementShortTextLabel()
    {
        if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getLabel();
        }
        else
        {
            return getProductShortTextLabel();
        }
    }

    public String getProductLabel()
    {
        if (element instanceof Card)
        {
            return ((Card) element).getCardInfoLabel();
        }
        else if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getCard().getCardInfoLabel();
        }
        else if (element instanceof BaseAgent)
        {
            return ((BaseAgent) element).getAgentInfo().getResolvedAgentName();
        }
        else
        {
            System.out.println("VLView:getProductLabel:unknown managed element");
            // Unknown types fall back to their fully qualified class name.
            return element.getClass().getName();
        }
    }

    /**
     * The cast is unconditional, so an element that is not a HardwareElement throws
     * ClassCastException.
     */
    public String getHostIP()
    {
        return ((HardwareElement) element).getHostIp();
    }

    public boolean isVirtual()
    {
        return element instanceof IVirtual && ((IVirtual) element).isVirtual();
    }

    public String getFrameHostIP()
    {
        if (element instanceof Card)
        {
            return ((Card) element).getFrameHostIP();
        }
        else if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getFrameHostIP();
        }
        else
        {
            // Any type that is neither a Card nor a CardInstance is cast to HardwareElement, which
            // throws ClassCastException if the element is not one.
            return ((HardwareElement) element).getHostIp();
        }
    }

    public int getFrameSlot()
    {
        if (element instanceof Card)
        {
            return ((Card) element).getSlot();
        }
        else if (element instanceof CardInstance)
        {
            return ((CardInstance) element).getSlot();
        }
        else
        {
            return -1;
        }
    }
}
