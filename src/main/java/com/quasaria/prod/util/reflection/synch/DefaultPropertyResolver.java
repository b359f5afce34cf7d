/*
 * Identity resolver; subclasses override doResolve, and resolve falls back to the original object
 * when doResolve returns null.
 */
package com.quasaria.prod.util.reflection.synch;

public class DefaultPropertyResolver implements IPropertyResolver {
    public Object resolve(Object toResolve) {
        Object resolved = doResolve(toResolve);
        if (resolved == null) {
            return toResolve;
        }
        return resolved;
    }
    
    protected Object doResolve(Object toResolve) {
        return toResolve;
    }
}
