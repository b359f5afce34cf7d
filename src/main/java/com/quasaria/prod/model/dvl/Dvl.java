/*
 * Holds a display layout definition together with its layout arguments and the card instances the
 * layout uses, and resolves both its server and its cards against a hardware graph when one is
 * set. Arguments are kept as given and read back as a semicolon-joined string or as an array in
 * which "-1" means null. setLayoutHardware keeps only distinct MVPCardInstance objects, and
 * getLayoutHardware can swap each one for its live counterpart. The graph field is transient, so
 * after deserialization live lookups are skipped until setHardwareGraph is called.
 */
package com.quasaria.prod.model.dvl;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.INamedElement;
import com.quasaria.prod.model.IWebSuppressed;
import com.quasaria.prod.model.MVPCardInstance;
import com.quasaria.prod.model.MVPServer;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.UIDManagedElement;
import com.quasaria.prod.model.dvl.interfaces.IDvl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class Dvl extends UIDManagedElement implements IWebSuppressed, IDvl, INamedElement
{

    private int display = 1;
    private String layout;
    /**
     * Both vectors start empty. setLayoutArguments replaces this reference with the caller's
     * vector, while setLayoutHardware refills the hardware vector in place.
     */
    private Vector layoutArguments = new Vector();
    private Vector layoutHardware = new Vector();
    private String name;
    private transient HardwareGraphInterface hardwareGraph;
    private MVPServer mvpServer;

    public Dvl(HardwareGraphInterface hardwareGraph, MVPServer mvpServer, String name, String uid, String layout, int display)
    {
        super(uid);
        this.hardwareGraph = hardwareGraph;
        this.mvpServer = mvpServer;
        this.display = display;
        this.layout = layout;
        this.name = name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLayout(String layout)
    {
        this.layout = layout;
    }

    public void setDisplay(int display)
    {
        this.display = display;
    }

    public void setDvlServer(MVPServer dvlServer)
    {
        this.mvpServer = dvlServer;
    }

    public void setLayoutArguments(Vector layoutArguments)
    {
        this.layoutArguments = layoutArguments;
    }

    public String getLayoutArgumentsAsString()
    {
        StringBuffer argsString = new StringBuffer();
        // Null entries are skipped, but the separator test compares against the last index, so a
        // null last entry leaves a trailing separator: ["a", "b", null] gives "a;b;".
        for (int index = 0; index < layoutArguments.size(); index++) {
            Object arg = layoutArguments.get(index);
            if (arg != null) {
                argsString.append("" + arg.toString());
                if (index != layoutArguments.size() - 1) {
                    argsString.append(";");
                }
            }
        }
        return argsString.toString();
    }

    public Object[] getLayoutArgumentsAsArray()
    {
        if (layoutArguments == null) {
            return new Object[0];
        }
        Object[] arguments = new Object[layoutArguments.size()];
        for (int index = 0; index < layoutArguments.size(); index++) {
            Object arg = layoutArguments.get(index);
            // "-1" marks an unset argument and becomes null, and null entries also stay null, so
            // ["5", "-1", null] gives ["5", null, null].
            if (arg != null && arg.toString().equals("-1")) {
                arguments[index] = null;
            } else {
                arguments[index] = arg;
            }
        }
        return arguments;
    }

    public int getLayoutArgumentCount()
    {
        return layoutArguments.size();
    }

    public void setLayoutHardware(Collection layoutHardware)
    {
        // Clears first, so the call replaces rather than merges. Duplicates by equals and anything
        // that is not an MVPCardInstance are dropped.
        this.layoutHardware.removeAllElements();
        for (Iterator hwIter = layoutHardware.iterator(); hwIter.hasNext();) {
            Object obj = hwIter.next();
            if (obj instanceof MVPCardInstance && !this.layoutHardware.contains(obj)) {
                this.layoutHardware.add(obj);
            }
        }
    }

    public Vector getLayoutHardware(boolean doGetLiveHardware)
    {
        if (hardwareGraph != null && doGetLiveHardware) {
            Vector instances = new Vector();
            for (int x = 0; x < layoutHardware.size(); x++) {
                MVPCardInstance mvpCardInstance = (MVPCardInstance) layoutHardware.get(x);
                CardInstance hardwareInstance = hardwareGraph.getCardInstance(mvpCardInstance.getHostIp(), mvpCardInstance.getSlot(), mvpCardInstance.getSlotInstance());
                // The stored card is replaced only when the graph's card at the same host, slot
                // and slot instance is equal to it, has the same runtime class and carries the
                // same label. Otherwise the stored card is kept, so the result has one entry per
                // stored card.
                if (hardwareInstance != null &&
                    hardwareInstance.equals(mvpCardInstance) &&
                    hardwareInstance.getClass().getName().equals(mvpCardInstance.getClass().getName()) &&
                    hardwareInstance.getCardInstanceInfo().getLabel().equals(mvpCardInstance.getCardInstanceInfo().getLabel())) {
                    instances.add(hardwareInstance);
                } else {
                    instances.add(mvpCardInstance);
                }
            }
            return instances;
        } else {
            // Returns the internal vector itself, so changes the caller makes alter this layout's
            // hardware.
            return layoutHardware;
        }
    }

    public boolean doesLayoutUseHardware(HardwareElement hardwareToCheckFor)
    {
        if (!(hardwareToCheckFor instanceof MVPCardInstance)) {
            return false;
        }
        // Checks against the live-resolved list, so when a graph is set the cards compared may be
        // the graph's instances rather than the stored ones.
        return (getLayoutHardware(true).contains(hardwareToCheckFor));
    }

    /**
     * Uses the graph's agent at the stored server's host IP only when it is an MVPServer. With no
     * graph, a null stored server or any other agent, the stored server is returned.
     */
    public MVPServer getDvlServer()
    {
        ManagedElement e = null;
        if (mvpServer instanceof MVPServer && hardwareGraph != null) {
            e = hardwareGraph.getAgent(((BaseAgent) mvpServer).getHostIp());
        }
        if (e == null || !(e instanceof MVPServer)) {
            e = mvpServer;
        }
        if (e instanceof MVPServer) {
            return (MVPServer) e;
        } else {
            return mvpServer;
        }
    }

    public void setHardwareGraph(HardwareGraphInterface hardwareGraph)
    {
        this.hardwareGraph = hardwareGraph;
    }

    public String getName()
    {
        return name;
    }

    public int getDisplay()
    {
        return display;
    }

    public String getLayout()
    {
        return layout;
    }

    public String toString()
    {
        return getName();
    }

    public String getTypeLabel()
    {
        return "Dvl";
    }
}
