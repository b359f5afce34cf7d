/*
 * A display layout that extends AbstractDvl with its own argument and card lists. Arguments join
 * into a semicolon string or into an array where "-1" becomes null. Cards are filtered to distinct
 * MVPCardInstance objects and can be swapped for live graph instances. Live lookups use the
 * inherited hardwareGraph, so they happen only when a graph was given to the constructor or
 * setHardwareGraph and the caller asks for live hardware.
 */
package com.quasaria.prod.model.dvl;

import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.MVPCardInstance;
import com.quasaria.prod.model.MVPServer;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class RunScriptDvl extends AbstractDvl
{
    /**
     * Kept in this subclass rather than in AbstractDvl. setLayoutArguments swaps in the caller's
     * vector, and setLayoutHardware refills the card vector in place.
     */
    private Vector layoutArguments = new Vector();
    private Vector layoutHardware = new Vector();

    public RunScriptDvl(HardwareGraphInterface hardwareGraph, String uid, MVPServer mvpServer, String name, String layout, int display)
    {
        super(hardwareGraph, uid, mvpServer, name, layout, display);
    }

    public void setLayoutArguments(Vector layoutArguments)
    {
        this.layoutArguments = layoutArguments;
    }

    public void setLayoutHardware(Collection layoutHardware)
    {
        this.layoutHardware.removeAllElements();
        for (Iterator hwIter = layoutHardware.iterator(); hwIter.hasNext();) {
            Object obj = hwIter.next();
            if (obj instanceof MVPCardInstance && !this.layoutHardware.contains(obj)) {
                this.layoutHardware.add(obj);
            }
        }
    }

    public int getLayoutArgumentCount()
    {
        return layoutArguments.size();
    }

    public String getLayoutArgumentsAsString()
    {
        StringBuffer argsString = new StringBuffer();
        // Skips nulls, yet the separator test uses the last index, so ["a", null] yields "a;".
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
            // Null and "-1" both map to null, so ["3", "-1"] gives ["3", null].
            if (arg == null || arg.toString().equals("-1")) {
                arguments[index] = null;
            } else {
                arguments[index] = arg;
            }
        }
        return arguments;
    }

    public Vector getLayoutHardware(boolean doGetLiveHardware)
    {
        if (hardwareGraph != null && doGetLiveHardware) {
            Vector instances = new Vector();
            for (int x = 0; x < layoutHardware.size(); x++) {
                MVPCardInstance mvpCardInstance = (MVPCardInstance) layoutHardware.get(x);
                CardInstance hardwareInstance = hardwareGraph.getCardInstance(mvpCardInstance.getHostIp(), mvpCardInstance.getSlot(), mvpCardInstance.getSlotInstance());
                // Takes the graph's card at the same host, slot and slot instance only if it is
                // equal, has the same runtime class and has the same label. Otherwise the stored
                // card stays in that position.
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
            // This is the internal vector, not a copy.
            return layoutHardware;
        }
    }

    public boolean doesLayoutUseHardware(HardwareElement hardwareToCheckFor)
    {
        // Only MVPCardInstance objects can be stored, so other hardware is rejected without a
        // lookup.
        if (!(hardwareToCheckFor instanceof MVPCardInstance)) {
            return false;
        }
        return (getLayoutHardware(true).contains(hardwareToCheckFor));
    }

    public String getTypeLabel()
    {
        return "Run Script Dvl";
    }
}
