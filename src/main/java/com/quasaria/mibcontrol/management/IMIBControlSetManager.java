/*
 * Extends the control set persistor contract with access to the in-memory control set graph and
 * with registration and removal of listeners for that graph.
 */
package com.quasaria.mibcontrol.management;

import com.quasaria.mibcontrol.management.persistors.IMIBControlSetPersistor;
import com.quasaria.mibcontrol.management.persistors.graph.IMIBControlSetGraph;
import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;

public interface IMIBControlSetManager extends IMIBControlSetPersistor {
    
    public IMIBControlSetGraph getMIBControlSetGraph();

    public abstract void addMIBControlSetGraphListener(
            MIBControlSetGraphListener listener);

    public abstract void removeMIBControlSetGraphListener(
            MIBControlSetGraphListener listener);

}
