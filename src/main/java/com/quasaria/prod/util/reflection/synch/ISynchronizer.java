/*
 * Configurable engine copying an object's properties onto its resolved counterpart, plus extra
 * strategies registered per class.
 */
package com.quasaria.prod.util.reflection.synch;

public interface ISynchronizer {
    
    void setPropertyResolver(IPropertyResolver resolver); 
    
    void setClassResolutionStrategy(IClassResolverStrategy strategy);
    
    void registerSynchStrategy(Class clazz, ISynchStrategy synchStrategy);
    
    Object synch(Object toApply);

}
