package com.quasaria.prod.graph;

/**
 * returns the comparable Universally unique identifier
 */
public interface IUIDEquality{
    /**
     * Called by the equals method.
     * @return the UID of the object 
     */
    String getUID();
}
