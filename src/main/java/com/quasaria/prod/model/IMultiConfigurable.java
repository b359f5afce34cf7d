/*
 * Optional Vector of configurations. HardwareElement treats an empty or invalid list as absent,
 * and reset sets it to null.
 */
package com.quasaria.prod.model;

import java.util.Vector;

public interface IMultiConfigurable {

    public boolean hasMultiConfigurations();
    
    public void resetMultiConfigurations();

    public Vector getMultiConfigurations();
    public void setMultiConfigurations(Vector multiConfigurations);
}
