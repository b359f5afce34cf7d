/*
 * Represents a legacy control placed in a view and works out which hardware element it stands for
 * by looking up its host address, slot and slot instance in the hardware graph on every call. The
 * constructor fixes these location fields. getModelElement picks the most specific lookup that has
 * a value, then drops the result unless its type matches parentType. synchronizePropertiesTo
 * copies bindees and the binder method holder class on top of the label and style state that the
 * labelled base class copies.
 */
package com.quasaria.prod.model.gfx.view.components;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.gfx.view.components.base.AbstractLabelledViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewControlComponent;

import java.util.ArrayList;
import java.util.Collection;

public class ViewLegacyControl extends AbstractLabelledViewComponent implements IViewControlComponent {
    /**
     * Returned as the control key; a null value is replaced by the placeholder component's class
     * name the first time getControlKey runs.
     */
    private String controlClass;

    /**
     * Holds null instead of an empty collection, as setBindee enforces.
     */
    private Collection bindees;

    private String binderMethodHolderClass;

    private String frameHostIP;

    /**
     * -1 means no slot, which leaves getModelElement with an agent lookup by host alone.
     */
    private int slot = -1;

    /**
     * -1 means no slot instance, so getModelElement looks up a whole card instead.
     */
    private int slotInstance = -1;

    /**
     * Compared with an agent's class name or a card's short text label in getModelElement.
     */
    private String parentType;

    private  HardwareGraphInterface hardwareGraph;

    public ViewLegacyControl(String uid, String controlClass, HardwareGraphInterface hardwareGraph, String parentType, String frameHostIP, int slot, int slotInstance) {
        super(uid);
        this.hardwareGraph = hardwareGraph;
        this.controlClass = controlClass;
        this.slotInstance = slotInstance;
        this.frameHostIP = frameHostIP;
        this.parentType = parentType;
        this.slot = slot;
    }

    public Object clone() {
        // The copy's UID is the original's with a trailing c, so UID v1 yields v1c; getControlKey
        // is used so a null control class reaches the copy as the placeholder class name.
        ViewLegacyControl clone = new ViewLegacyControl(
                new StringBuffer().append(getUID()).append("c").toString(),
                getControlKey(), hardwareGraph, parentType, frameHostIP, slot, slotInstance);

        // synchronizePropertiesTo reads from its argument and writes to this object, so this pulls
        // the original's bindees, binder class, label and style into the copy.
        clone.synchronizePropertiesTo(this);

        return clone;
    }

    public void synchronizePropertiesTo(IViewComponent component) {
        // Any other component type is ignored entirely, including the label state the base class
        // would copy.
        if (component == null || !(component instanceof ViewLegacyControl))
            return;

        super.synchronizePropertiesTo(component);

        ViewLegacyControl toSyncTo = (ViewLegacyControl) component;
        // setBindee declares a checked exception; catching it here means a failure is printed and
        // the binder method holder class is still copied.
        try {
            // getBindees returns a fresh list, so the two controls do not share one bindee
            // collection.
            setBindee(toSyncTo.getBindees());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBinderMethodHolderClass(toSyncTo.getBinderMethodHolderClass());
    }

    public String toString() {

        // For frame host hostA, slot 3 and no slot instance this gives LControl - hostA-3--1.
        return new StringBuffer().append("LControl - ").append(frameHostIP).append("-").append(slot).append("-").append(slotInstance).toString();
    }

    public HardwareElement getModelElement() {

        HardwareElement modelElement = null;
        // The most specific location wins: a slot instance means a card instance lookup, otherwise
        // a slot means a card lookup, otherwise a host alone means an agent lookup; with none set
        // the result is null.
        if (getSlotInstance() != -1) {

            modelElement = hardwareGraph.getCardInstance(getFrameHostIP(), getSlot(), getSlotInstance());
        } else if (getSlot() != -1) {

            modelElement = hardwareGraph.getCardAtSlot(getFrameHostIP(), getSlot());
        } else if (getFrameHostIP() != null) {

            modelElement = hardwareGraph.getAgent(getFrameHostIP());
        }

        // Elements of any type other than agent, card or card instance are returned as found,
        // without the parentType check.
        if (modelElement != null) {

            if (modelElement instanceof BaseAgent) {
                // An agent counts only when its runtime class name equals parentType.
                if (!getParentType().equals(modelElement.getClass().getName())) {
                    modelElement = null;
                }
            } else if (modelElement instanceof Card || modelElement instanceof CardInstance) {
                Card compare = null;
                if (modelElement instanceof Card) {
                    compare = (Card) modelElement;
                } else {
                    // A card instance is checked through the card it belongs to, so both cases
                    // compare the card's short text label with parentType.
                    compare = ((CardInstance) modelElement).getCard();
                }

                if (!getParentType().equals(compare.getShortTextLabel())) {
                    modelElement = null;
                }
            }
        }
        return modelElement;
    }

    public void setBindee(Collection bindees) throws Exception {
        // Null and empty are both stored as null, so an empty input reads back from getBindees as
        // null.
        if ((bindees == null) || (bindees.size() == 0)) {
            this.bindees = null;
        } else {
            // The caller's collection is kept as given; only getBindees makes a copy.
            this.bindees = bindees;
        }
    }

    public void setBinderMethodHolderClass(String binderMethodHolderClass) {
        this.binderMethodHolderClass = binderMethodHolderClass;
    }

    /**
     * Shared by all instances once the placeholder class has been loaded.
     */
    static Class placeHolderComponentClass;

    public String getControlKey() {
        if (controlClass == null) {
            if (placeHolderComponentClass == null) {
                // Throws NoClassDefFoundError if this class cannot be found on the class path.
                placeHolderComponentClass = loadClass("com.quasaria.prod.model.gfx.view.components.fake.PlaceHolderComponent");
            }
            controlClass = placeHolderComponentClass.getName();
        }
        return controlClass;
    }

    public Collection getBindees() {
        if (bindees != null) {
            // A new list on each call, so callers can change it without touching this control's
            // bindees.
            return new ArrayList(bindees);
        }
        return null;
    }

    public String getBinderMethodHolderClass() {
        return binderMethodHolderClass;
    }

    public String getParentType() {
        return parentType;
    }

    public String getFrameHostIP() {
        return frameHostIP;
    }

    public String getHostIP() {
        // getModelElement may return null when nothing matches; the instanceof test is then false
        // and the method returns null.
        ManagedElement modelElement = this.getModelElement();
        if (modelElement instanceof HardwareElement) {
            return ((HardwareElement)modelElement).getHostIp();
        }
        return null;
    }

    public int getSlot() {
        return slot;
    }

    public int getSlotInstance() {
        return slotInstance;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrows as an unchecked error with the original exception as its cause, so callers
            // need no try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
