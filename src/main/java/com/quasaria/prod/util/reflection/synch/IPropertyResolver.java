/*
 * Maps an object to a counterpart, or returns it unchanged.
 */
package com.quasaria.prod.util.reflection.synch;

public interface IPropertyResolver {
    Object resolve(Object toResolve);
}
