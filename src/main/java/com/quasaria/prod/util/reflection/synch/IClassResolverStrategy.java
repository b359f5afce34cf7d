/*
 * Maps an object to the class it should be handled as.
 */
package com.quasaria.prod.util.reflection.synch;

public interface IClassResolverStrategy {
    Class getClass(Object toApply);
}
