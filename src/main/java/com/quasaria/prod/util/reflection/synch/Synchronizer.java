/*
 * Copies an object's bean properties onto a counterpart found by the property resolver, then runs
 * custom strategies registered for the object's class or its supertypes. synch reads each getter
 * on the source, passes the value through the same resolver so referenced values are mapped as
 * well, and calls the matching setter on the target. setPropertyResolver must be called before
 * synch, because the resolver field starts out null. The class resolver decides which class's
 * getters and strategy registrations apply; by default it is the object's runtime class.
 */
package com.quasaria.prod.util.reflection.synch;

import com.quasaria.prod.util.reflection.MethodUtilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class Synchronizer implements ISynchronizer {

    class DefaultClassResolver implements IClassResolverStrategy {

        public Class getClass(Object toApply) {
            return toApply == null ? null : toApply.getClass();
        }
    }
    
    private static Logger logger = Logger.getLogger(Synchronizer.class.getName());
    
    private IPropertyResolver propertyResolver;
    
    /**
     * Registering the same strategy twice appends it twice here, but getSynchStrategies collapses
     * duplicates through a set.
     */
    private Map synchStrategyMap = new HashMap(); //keyed by class, value is list of synch strategies
    
    private IClassResolverStrategy classResolverStrategy = new DefaultClassResolver();
    
    public void setPropertyResolver(IPropertyResolver propertyResolver) {
        this.propertyResolver = propertyResolver;
    }
    
    public void setClassResolutionStrategy(IClassResolverStrategy classResolver) {
        this.classResolverStrategy = classResolver;
    }
    
    public void registerSynchStrategy(Class clazz, ISynchStrategy synchStrategy) {
        List strats = (List) synchStrategyMap.get(clazz);
        if (strats == null) {
            strats = new ArrayList();
            synchStrategyMap.put(clazz, strats);
        }        
        strats.add(synchStrategy);
    }
    
    public Object synch(Object toApply) {
        // A null result means there is no counterpart; with DefaultPropertyResolver this happens
        // only for a null input.
        Object toApplyAgainst = propertyResolver.resolve(toApply);
        if (toApplyAgainst == null) {
            return toApply; //cant do anything with it.
        }
        
        //copy over attributes
        Class clazz = classResolverStrategy.getClass(toApply);
        Map getterMap = MethodUtilities.determineAttributeSetterGetterMethodPairs(clazz);
        for (Iterator it = getterMap.values().iterator(); it.hasNext();) {
            Method getter = (Method) it.next(); 
            Method setter = MethodUtilities.getSetter(getter, MethodUtilities.getSetters(clazz));
            try {
                Object value = getter.invoke(toApply, null);
                Object resolvedValue = propertyResolver.resolve(value);
                setter.invoke(toApplyAgainst, resolvedValue);
            }
            catch (Exception e) {
                logger.severe("Error updating property: " + getter.getName() + ", " + e.toString());
            }
        }
        
        //apply the registered synch strategies
        ISynchStrategy[] strategies = getSynchStrategies(toApply);
        for (int x = 0; x < strategies.length; x++) {
            strategies[x].synch(toApply, toApplyAgainst, this);
        }
        
        return toApplyAgainst;
    }

    /**
     * Collects strategies from every registered type assignable from the object's class, so one
     * registered for an interface or superclass also applies; the set gives no fixed run order.
     */
    protected ISynchStrategy[] getSynchStrategies(Object o) {
        Class clazz = classResolverStrategy.getClass(o);
        Set strategies = new HashSet();
        for (Iterator it = synchStrategyMap.keySet().iterator(); it.hasNext();) {
            Class mappedType = (Class) it.next();
            if (mappedType.isAssignableFrom(clazz)) {
                strategies.addAll((List) synchStrategyMap.get(mappedType));    
            }
        }

        return (ISynchStrategy[]) strategies.toArray(new ISynchStrategy[strategies.size()]);
    }
}
