/*
 * Reports the class names of a basic and an extended configuration view, with flags for whether
 * each exists.
 */
package com.quasaria.prod.model;

public interface IConfigurable {
    public String getConfigViewClass();

    public boolean hasConfiguration();
    
    public String getExtendedConfigViewClass();
    
    public boolean hasExtendedConfiguration();

    public String getLabel();
}
