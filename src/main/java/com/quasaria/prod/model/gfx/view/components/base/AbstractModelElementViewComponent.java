/*
 * Base for view components bound to one managed element in the hardware graph; it keeps the
 * element it was built with and, on request, fetches the graph's current copy of it.
 * getModelElement looks the element up by host, slot and slot instance according to its type and
 * keeps the result only when it equals the stored element, so callers always receive either the
 * stored element or one equal to it.
 */
package com.quasaria.prod.model.gfx.view.components.base;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.gfx.view.components.interfaces.IModelElementViewComponent;

public abstract class AbstractModelElementViewComponent extends AbstractLabelledViewComponent implements IModelElementViewComponent {

    /**
     * Transient, so it is not serialized; after deserialization it stays null until
     * setHardwareGraph is called.
     */
    protected transient HardwareGraphInterface hardwareGraph;
    protected ManagedElement modelElement;

    public AbstractModelElementViewComponent(String uid, HardwareGraphInterface hardwareGraph, ManagedElement modelElement) {
        super(uid);

        this.hardwareGraph = hardwareGraph;
        this.modelElement = modelElement;
    }

    public void setHardwareGraph(HardwareGraphInterface hardwareGraph) {
        this.hardwareGraph = hardwareGraph;
        if (modelElement instanceof HardwareElement) {
            HardwareElement element = (HardwareElement)modelElement;
            // The graph is passed on to the element as well, so both refer to the same graph.
            element.setHardwareGraph(hardwareGraph);    
        }                
    }
     
    public String toString() {
        
        // Given the fallback in getModelElement, Unknown Hardware appears only when no element is
        // stored.
        return (getModelElement() != null) ? getModelElement().toString() : "Unknown Hardware";
    }

    public ManagedElement getModelElement() {

        ManagedElement newModelElement = null;

        if (modelElement instanceof BaseAgent) {
            newModelElement = hardwareGraph.getAgent(((BaseAgent) modelElement).getHostIp());
            if (newModelElement != null) {
                // An agent found at the same host is rejected when its agent identifier differs
                // from the stored agent's.
                if (!((BaseAgent) newModelElement).getAgentInfo().getIdentifier().equals(((BaseAgent) modelElement).getAgentInfo().getIdentifier())) {
                    newModelElement = null;
                }
            }

        } else if (modelElement instanceof Card) {
            Card card = (Card) modelElement;
            newModelElement = hardwareGraph.getCardAtSlot(card.getHostIp(), card.getSlot());
        } else if (modelElement instanceof CardInstance) {
            CardInstance instance = (CardInstance) modelElement;
            newModelElement = hardwareGraph.getCardInstance(instance.getHostIp(), instance.getSlot(), instance.getSlotInstance());
        }

        // Fall back to the stored element when the lookup finds nothing or a different element
        if (newModelElement == null || !newModelElement.equals(modelElement)) {
            newModelElement = modelElement;
        }

        return newModelElement;
    }

    public void setModelElement(ManagedElement modelElement) {
        this.modelElement = modelElement;
    }
}
